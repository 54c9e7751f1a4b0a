/*
 * Buyer fields, each tagged with a fixed integer code from getValue; the codes ignore declaration
 * order, e.g. Surname is 15 and Address is 2.
 */
package vision.Enums;

public enum BuyerFields {

    Name(1),
    Surname(15),
    Address(2),
    Guid(3),
    Tablo(4),
    Tell(5),
    Fax(6),
    MobileNumber(7),
    IdentifierNo(8),
    EcconomicalCode(9),
    PostalCode(10);

    private int value;

    private BuyerFields(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
