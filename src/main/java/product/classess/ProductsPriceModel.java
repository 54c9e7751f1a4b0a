/*
 * Holds a product's code and name, Pricef and twelve Long values Expr1 to Expr12. Fields are
 * public and can be read directly or through the getters and setters.
 */
package product.classess;

public class ProductsPriceModel {


    /**
     * Arguments map in order onto the fields of the same name. The price values are boxed Longs,
     * so any of them may be null.
     */
    public ProductsPriceModel(String code, String name, Long pricef, Long expr1, Long expr2, Long expr3, Long expr4, Long expr5, Long expr6, Long expr7, Long expr8, Long expr9, Long expr10, Long expr11, Long expr12) {
        Code = code;
        Name = name;
        Pricef = pricef;
        Expr1 = expr1;
        Expr2 = expr2;
        Expr3 = expr3;
        Expr4 = expr4;
        Expr5 = expr5;
        Expr6 = expr6;
        Expr7 = expr7;
        Expr8 = expr8;
        Expr9 = expr9;
        Expr10 = expr10;
        Expr11 = expr11;
        Expr12 = expr12;
    }

    public String Code, Name;
    /**
     * Boxed Longs, so callers unboxing them must handle null.
     */
    public Long Pricef, Expr1, Expr2, Expr3, Expr4, Expr5, Expr6, Expr7, Expr8, Expr9, Expr10, Expr11, Expr12;


    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Long getPricef() {
        return Pricef;
    }

    public void setPricef(Long pricef) {
        Pricef = pricef;
    }

    public Long getExpr1() {
        return Expr1;
    }

    public void setExpr1(Long expr1) {
        Expr1 = expr1;
    }

    public Long getExpr2() {
        return Expr2;
    }

    public void setExpr2(Long expr2) {
        Expr2 = expr2;
    }

    public Long getExpr3() {
        return Expr3;
    }

    public void setExpr3(Long expr3) {
        Expr3 = expr3;
    }

    public Long getExpr4() {
        return Expr4;
    }

    public void setExpr4(Long expr4) {
        Expr4 = expr4;
    }

    public Long getExpr5() {
        return Expr5;
    }

    public void setExpr5(Long expr5) {
        Expr5 = expr5;
    }

    public Long getExpr6() {
        return Expr6;
    }

    public void setExpr6(Long expr6) {
        Expr6 = expr6;
    }

    public Long getExpr7() {
        return Expr7;
    }

    public void setExpr7(Long expr7) {
        Expr7 = expr7;
    }

    public Long getExpr8() {
        return Expr8;
    }

    public void setExpr8(Long expr8) {
        Expr8 = expr8;
    }

    public Long getExpr9() {
        return Expr9;
    }

    public void setExpr9(Long expr9) {
        Expr9 = expr9;
    }

    public Long getExpr10() {
        return Expr10;
    }

    public void setExpr10(Long expr10) {
        Expr10 = expr10;
    }

    public Long getExpr11() {
        return Expr11;
    }

    public void setExpr11(Long expr11) {
        Expr11 = expr11;
    }

    public Long getExpr12() {
        return Expr12;
    }

    public void setExpr12(Long expr12) {
        Expr12 = expr12;
    }
}
