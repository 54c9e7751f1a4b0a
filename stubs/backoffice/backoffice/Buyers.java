// Part of the stand-in for the company's back-office web service: routes, buyers, buyer accounts and factors,
// buyer edits and locations, new customers.
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class Buyers {
    private static final String[] NEW_BUYER = {"CityCode", "MasirCode", "GHK", "AccountNumbers", "Vaz", "FirstName", "SurName",
            "SKH", "AddB", "KindM", "CodeSF", "TBLO", "Tel", "Fax", "Mobile", "CodeAG", "ComNo", "PostalCode", "CodeF", "NameF",
            "NP", "Tozeh", "X", "Y", "SourceData"};
    private static final String NUMBERS = ",CityCode,MasirCode,GHK,Vaz,KindM,CodeSF,CodeF,";
    // Update_BuyerInfo parameter → Buyer column
    private static final String[][] BUYER_INFO = {{"FirstName", "FirstName"}, {"SurName", "SurName"}, {"SKH", "SKH"},
            {"AddB", "AddB"}, {"KindM", "KindM"}, {"CodeSF", "CodeSF"}, {"TBLO", "Tblo"}, {"Tel", "Tel"}, {"Fax", "Fax"},
            {"Mobile", "Mobile"}, {"CodeAG", "CodeAg"}, {"ComNo", "ComNo"}, {"NP", "NP"}, {"Tozeh", "TozeH"}, {"Lat", "Lat"},
            {"Long", "Long"}, {"PostalCode", "PostalCode"}};

    private static final String OWN = " CodeV=? or (select cast(Type as integer) from Users where UserId=?) >= 3";

    static void register(BackOffice b) {
        // a visitor's routes and their buyers; from supervisor up, all of them
        b.web.put("GetOnLineMasirList", p -> b.json("select CodeV, CodeM, NameM, IsTour, OrderRadius, Tozeh from Masir where" + OWN,
                b.visitorOf(p.get("viscode")), b.visitorOf(p.get("viscode"))).toString());
        b.web.put("GetOnlineBuyerList", p -> b.json("select *, Tblo as TBLO, TozeH as Tozeh from Buyer where Masir in"
                + " (select CodeM from Masir where" + OWN + ") order by Id", b.visitorOf(p.get("viscode")), b.visitorOf(p.get("viscode"))).toString());
        // the buyer's last factors (as many as Sys PdaBuyerFactorCount) with their lines
        b.web.put("GetLastFactor", p -> {
            long n = b.number("select Value from Sys where SysDesc='PdaBuyerFactorCount'");
            JsonArray fs = b.json("select BuyerCode, VizitorName as VisitorName, Number, Price, PriceP as PriceKhales, DateF,"
                    + " PriceM as Maliat from FactorF where BuyerCode=? order by DateF desc, Number desc limit ?", p.get("buyercode"), n > 0 ? n : 3);
            for (JsonElement f : fs)
                f.getAsJsonObject().add("GrKala", b.json("select g.Code, g.MasterT, g.SlaveT, g.AllT, g.Name, g.Number, f.DateF as Date,"
                        + " f.BuyerName, g.Price from GrKala g join FactorF f on f.Number=g.Number where g.Number=?",
                        f.getAsJsonObject().get("Number").getAsLong()));
            return fs.toString();
        });
        // account lines in the date range, with the cheques received from the buyer as credit
        b.web.put("GetBuyerAccount", p -> {
            JsonArray a = b.json("select BuyerCode, 0 as RowNum, VisitorCode as CodeV, VisitorName, DateG, bestankar as Bestankar,"
                    + " Bedahkar as Bedehkar, Num, Kind from BuyerAccount where BuyerCode=? and DateG between ? and ?"
                    + " union all select Tafsily, 0, cast(Moen as integer), MoenName, datein, Price, 0, cast(numberchek as integer), 'چک دریافتی' from Cheque"
                    + " where Tafsily=? and datein between ? and ? order by DateG", p.get("buyerCode"), p.get("fromDate"),
                    p.get("toDate"), p.get("buyerCode"), p.get("fromDate"), p.get("toDate"));
            for (int i = 0; i < a.size(); i++)
                a.get(i).getAsJsonObject().addProperty("RowNum", i + 1);
            return a.toString();
        });
        // the buyer's orders taken today by this visitor
        b.web.put("GetOrdersCount", p -> "" + b.number("select count(*) from OrderM where BuyerCode=? and NOF=? and DateF=?",
                p.get("buyerCode"), BackOffice.parseLong(p.get("codeV")), BackOffice.today()));
        b.web.put("Update_BuyerInfo", p -> {
            if (b.value("select Id from Buyer where BuyerCode=?", p.get("BuyerCode")) == null)
                return "error: buyer " + p.get("BuyerCode") + " not found";
            b.exec("insert into BuyerChange(BuyerCode, Codekarbar, Params, At) values(?,?,?,?)", p.get("BuyerCode"),
                    p.get("Codekarbar"), BackOffice.toJson(p), System.currentTimeMillis());
            for (String[] c : BUYER_INFO) {
                String v = p.get(c[0]);
                if (v != null && !v.equals("null"))
                    b.exec("update Buyer set \"" + c[1] + "\"=? where BuyerCode=?", v, p.get("BuyerCode"));
            }
            b.exec("update Buyer set Name=trim(coalesce(FirstName,'')||' '||coalesce(SurName,'')), Changed='1' where BuyerCode=?", p.get("BuyerCode"));
            return "Success";
        });
        b.web.put("Update_BuyerLocation", p -> {
            if (b.value("select Id from Buyer where BuyerCode=?", p.get("BuyerCode")) == null)
                return "error: buyer " + p.get("BuyerCode") + " not found";
            b.exec("insert into BuyerLocation(BuyerCode, Lat, Long, Code, Type, At) values(?,?,?,?,?,?)", p.get("BuyerCode"),
                    p.get("Lat"), p.get("Long"), p.get("Code"), p.get("Type"), System.currentTimeMillis());
            b.exec("update Buyer set Lat=?, Long=? where BuyerCode=?", p.get("Lat"), p.get("Long"), p.get("BuyerCode"));
            return "Successful";
        });
        // new customers sent by this supervisor or by the visitors under them
        b.web.put("GetNewBuyerSf", p -> b.json("select ServerId, AddB, SurName, CodeAG, Tel, X, ComNo, TBLO, Tozeh, CodeSF, KindM,"
                + " CodeF, FirstName, SKH, Fax, Mobile, PostalCode, NP, NameF, Y from NewBuyer where CodeSF=? or CodeF in"
                + " (select VisitorCode from Personnel where ParentId in (select PersonnelId from Personnel where VisitorCode=?))"
                + " order by ServerId", BackOffice.parseLong(p.get("codeSf")), p.get("codeSf")).toString());
        // a ServerId of a row already here updates that row, otherwise a new customer is added
        b.web.put("Insert_Buyer_Mobile_Service", p -> {
            Object[] values = new Object[NEW_BUYER.length + 1];
            StringBuilder set = new StringBuilder(), cols = new StringBuilder(), marks = new StringBuilder();
            for (int i = 0; i < NEW_BUYER.length; i++) {
                String v = p.get(NEW_BUYER[i]);
                values[i] = NUMBERS.contains("," + NEW_BUYER[i] + ",") ? (Object) BackOffice.parseLong(v) : v;
                set.append(i > 0 ? "," : "").append(NEW_BUYER[i]).append("=?");
                cols.append(i > 0 ? "," : "").append(NEW_BUYER[i]);
                marks.append(i > 0 ? "," : "").append("?");
            }
            long id = BackOffice.parseLong(p.get("ServerId"));
            values[NEW_BUYER.length] = id;
            if (id > 0 && b.value("select ServerId from NewBuyer where ServerId=?", id) != null)
                b.exec("update NewBuyer set " + set + " where ServerId=?", values);
            else
                b.exec("insert into NewBuyer(" + cols + ") values(" + marks + ")", java.util.Arrays.copyOf(values, NEW_BUYER.length));
            return "Successful";
        });
    }
}
