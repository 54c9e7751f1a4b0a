// Part of the stand-in for the company's back-office web service: cheques.
package backoffice;

class Pay {
    private static final String[] CHEQUE = {"numberchek", "Price", "Bank", "datein", "dater", "sharh", "NOV", "Tafsily",
            "Tafsilyname", "Moen", "MoenName"};

    static void register(BackOffice b) {
        // how many cheques with this number the company already holds ("0": none)
        b.web.put("GetValidChekNumber", p -> "" + (b.number("select count(*) from Cheque where numberchek=?", p.get("NOCH"))
                + b.number("select count(*) from BuyerCheck where NumberChek=?", p.get("NOCH"))));
        b.web.put("Insert_Chek_Mobile_Service", p -> {
            Object[] v = new Object[CHEQUE.length + 1];
            for (int i = 0; i < CHEQUE.length; i++)
                v[i] = CHEQUE[i].equals("Price") ? (Object) BackOffice.parseLong(p.get("Price")) : p.get(CHEQUE[i]);
            v[CHEQUE.length] = System.currentTimeMillis();
            b.exec("insert into Cheque(" + String.join(",", CHEQUE) + ", At) values(" + Orders.marks(v.length) + ")", v);
            return "Successful";
        });
    }
}
