// Part of the stand-in for the company's back-office web service: stock, prices and top sales of the products.
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Products {

    /**
     * {code, all, cartons, loose units} of every product as a visitor sees it: the visitor's own stock (the central
     * store's, NOF 0, when the visitor keeps none) less what the visitor's open orders (Vaz 0) hold.
     */
    static List<long[]> stock(BackOffice b, long nof) throws SQLException {
        List<long[]> list = new ArrayList<>();
        for (Map<String, Object> r : b.rows("select k.Code, k.Mbna, coalesce((select AllT from Stock where NOF=? and Code=k.Code),"
                + " (select AllT from Stock where NOF=0 and Code=k.Code), 0) - coalesce((select sum(d.AllT) from OrderD d"
                + " join OrderM m on m.Number=d.Number where m.NOF=? and m.Vaz=0 and d.Code=k.Code), 0) as AllT from Kala k"
                + " order by cast(k.Code as integer)", nof, nof)) {
            long mbna = Math.max(1, ((Number) r.get("Mbna")).longValue());
            long all = Math.max(0, ((Number) r.get("AllT")).longValue());
            list.add(new long[]{BackOffice.parseLong((String) r.get("Code")), all, all / mbna, all % mbna});
        }
        return list;
    }

    private static JsonArray stockJson(BackOffice b, long nof, String codeName, boolean onlyInStock) throws SQLException {
        JsonArray a = new JsonArray();
        for (long[] k : stock(b, nof)) {
            if (onlyInStock && k[1] <= 0)
                continue;
            JsonObject o = new JsonObject();
            o.addProperty(codeName, "" + k[0]);
            o.addProperty("AllT", k[1]);
            o.addProperty("MasterT", k[2]);
            o.addProperty("SlaveT", k[3]);
            a.add(o);
        }
        return a;
    }

    static void register(BackOffice b) {
        b.web.put("GetStockForKala", p -> stockJson(b, BackOffice.parseLong(p.get("NOF")), "Code", false).toString());
        b.web.put("GetOnlineStockByVisitor", p -> stockJson(b, b.visitorOf(p.get("VisitorCode")), "CodeK", true).toString());
        // "cartons:units" of one product for a visitor
        b.web.put("GetOnLineStock", p -> {
            long nof = BackOffice.parseLong(p.get("Vizitorcode")), code = BackOffice.parseLong(p.get("Codek"));
            if (b.value("select Code from Kala where Code=?", "" + code) == null)
                return "notfound";
            if (b.value("select Code from Stock where Code=? and NOF in (0, ?)", "" + code, nof) == null)
                return "notinlist";
            for (long[] k : stock(b, nof))
                if (k[0] == code)
                    return k[2] + ":" + k[3];
            return "nodata";
        });
        b.web.put("GetPriceForKala", p -> b.json("select Code, Name, PriceF as Pricef, Pricef1 as Expr1, Pricef2 as Expr2, Pricef3 as Expr3,"
                + " Pricef4 as Expr4, Pricef5 as Expr5, Pricef6 as Expr6, Pricef7 as Expr7, Pricef8 as Expr8, Pricef9 as Expr9,"
                + " Pricef10 as Expr10, Pricef11 as Expr11, Pricef12 as Expr12 from Kala order by cast(Code as integer)").toString());
        // units sold per product in the factors: to this buyer (Type B) or to everyone (Type C)
        b.web.put("TopSale", p -> {
            JsonObject q = new Gson().fromJson(p.get("inputStringJson"), JsonArray.class).get(0).getAsJsonObject();
            boolean buyer = "B".equals(LoginSync.str(q, "Type"));
            return b.json("select cast(g.Code as text) as Code, sum(g.AllT) as Count from GrKala g join FactorF f on f.Number=g.Number"
                    + (buyer ? " where f.BuyerCode=?" : "") + " group by g.Code order by Count desc",
                    buyer ? new Object[]{LoginSync.str(q, "BuyerCode")} : new Object[0]).toString();
        });
    }
}
