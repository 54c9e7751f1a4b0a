/*
 * Pairs a code string with a boxed Long count; the constructor sets both, and either can be
 * changed later.
 */
package product.classess;

public class SortList {
    private String Code;
    private Long Count;

    public SortList(String code, Long count) {
        Code = code;
        Count = count;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public Long getCount() {
        return Count;
    }

    public void setCount(Long count) {
        Count = count;
    }
}
