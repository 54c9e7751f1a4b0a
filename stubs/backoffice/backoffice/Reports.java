// Part of the stand-in for the company's back-office web service: the server reports, computed from its factors
// (FactorF/GrKala), orders (OrderM/OrderD), returns (ReturnM/ReturnD), visits and GPS points.
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Reports {

    static void register(BackOffice b) {
        // a visitor's orders in a date range, each with its lines
        b.web.put("GetFactorOrderForVizitor", p -> {
            JsonObject q = new Gson().fromJson(p.get("inputStringJson"), JsonObject.class);
            JsonArray a = b.json("select m.Number, m.DateF, cast(m.Vaz as text) as Vaz, m.BuyerCode, b.Name as BuyerName, m.FactorNo,"
                    + " m.Price, m.TMTF, m.PriceP, m.Maliat from OrderM m left join Buyer b on b.BuyerCode=m.BuyerCode"
                    + " where m.NOF=? and m.DateF between ? and ? order by m.DateF, m.Number", BackOffice.parseLong(LoginSync.str(q, "NOF")),
                    LoginSync.str(q, "FromDate"), LoginSync.str(q, "ToDate"));
            for (JsonElement o : a)
                o.getAsJsonObject().add("GrKala", b.json("select d.Code, d.MGP, k.Name, d.Number, d.MTF, d.Maliat, cast(d.MasterT as integer) as MasterT,"
                        + " cast(d.SlaveT as integer) as SlaveT, cast(d.AllT as integer) as AllT, d.Price, d.Avarez, d.TF from OrderD d left join Kala k on k.Code=d.Code where d.Number=?",
                        o.getAsJsonObject().get("Number").getAsLong()));
            return a.toString();
        });
        // a buyer's factors in a date range with their credit days (sanf) for the age-average report
        b.web.put("GetSanfFactorF", p -> b.json("select f.DateF, cast(f.Number as text) as Number, f.PriceP as Price, f.BuyerCode,"
                + " cast(f.Sanf as text) as sanf, (select group_concat(Name, '، ') from GrKala g where g.Number=f.Number) as namek,"
                + " f.Tozeh as tozeh from FactorF f where f.BuyerCode=? and f.DateF between ? and ? order by f.DateF, f.Number",
                p.get("BuyerCode"), p.get("FromDate"), p.get("ToDate")).toString());
        // the products a visitor took back in a date range
        b.web.put("GetReportReturnBf", p -> b.json("select d.Code, max(d.Name) as Name, cast(sum(d.MasterT) as integer) as MasterK,"
                + " cast(sum(d.AllT*d.SlavePrice) as integer) as PriceK, cast(sum(d.AllT) as integer) as AllK from ReturnD d"
                + " join ReturnM m on m.Id=d.ReturnId where m.Moen=? and m.DateF between ? and ? group by d.Code order by d.Code",
                b.visitorOf(p.get("nof")), p.get("fromDate"), p.get("toDate")).toString());
        // sales, returns and net of a supplier's products (or of a visitor's), by buyer (1), product (2), route (3) or visitor (4)
        b.web.put("GetSupplierKalaCustomer", p -> {
            int type = (int) BackOffice.parseLong(p.get("type"));
            String[][] keys = {{"f.BuyerCode", "f.BuyerName", "m.BuyerCode", "(select Name from Buyer where BuyerCode=m.BuyerCode)"},
                    {"g.Code", "g.Name", "d.Code", "d.Name"},
                    {"f.Masir", "(select NameM from Masir where CodeM=f.Masir)", "m.Masir", "(select NameM from Masir where CodeM=m.Masir)"},
                    {"f.CodeV", "f.VizitorName", "m.Moen", "m.MoenName"}};
            String[] k = keys[Math.max(0, Math.min(3, type - 1))];
            String moen = p.get("moen"), from = p.get("fromDate"), to = p.get("toDate");
            return b.json("with lines as (select cast(" + k[0] + " as text) as K, " + k[1] + " as N, g.Price as PF, 0 as PB,"
                    + " g.Price-g.MTF as NV, g.AllT*coalesce(kl.Vazn,0) as WF, 0 as WB, g.MasterT as AF, 0 as AB,"
                    + " g.AllT as MF, 0 as MB, g.SlaveT as SF, 0 as SB from GrKala g join FactorF f on f.Number=g.Number"
                    + " left join Kala kl on kl.Code=g.Code where f.DateF between ? and ? and (kl.CodeMoen=? or f.CodeV=?)"
                    + " union all select cast(" + k[2] + " as text), " + k[3] + ", 0, d.AllT*d.SlavePrice, -d.AllT*d.SlavePrice, 0,"
                    + " d.AllT*coalesce(kl.Vazn,0), 0, d.MasterT, 0, d.AllT, 0, d.SlaveT from ReturnD d join ReturnM m on m.Id=d.ReturnId"
                    + " left join Kala kl on kl.Code=d.Code where m.DateF between ? and ? and (kl.CodeMoen=? or m.Moen=?))"
                    + " select K as Code, max(N) as Name, cast(sum(PF) as integer) as PriceF, cast(sum(PB) as integer) as PriceBF,"
                    + " cast(sum(PF)-sum(PB) as integer) as PriceKH, sum(NV)*1.0 as PriceKHWITHOUTVAT, sum(WF)/1000.0 as VaznF,"
                    + " sum(WB)/1000.0 as VaznB, (sum(WF)-sum(WB))/1000.0 as VaznKH, cast(sum(AF) as integer) as KOLF,"
                    + " cast(sum(AB) as integer) as KOLBF, cast(sum(AF)-sum(AB) as integer) as KOLKH, cast(sum(MF) as integer) as MBNAF,"
                    + " cast(sum(MB) as integer) as MBNABF, cast(sum(MF)-sum(MB) as integer) as MBNAKH, cast(sum(SF) as integer) as JOZF,"
                    + " cast(sum(SB) as integer) as JOZBF, cast(sum(SF)-sum(SB) as integer) as JOZKH from lines group by K order by PriceKH desc",
                    from, to, moen, moen, from, to, moen, moen).toString();
        });
        // supervisor reports: per visitor of factors (F) or orders (O); or for one visitor per product, buyer or group
        // of factors (1, 2, 3) or orders (4, 5, 6)
        b.web.put("GetReportSf", p -> {
            String type = p.getOrDefault("type", "F"), from = p.get("fromDate"), to = p.get("toDate");
            if (type.equals("F") || type.equals("O")) {
                List<Object> args = new ArrayList<>(List.of(from, to));
                String in = visitorsOf(b, p.get("codeSf"), args);
                return (type.equals("F")
                        ? b.json("select cast(f.CodeV as text) as CodeV, max(f.VizitorName) as NameF, cast(sum(g.Price) as integer) as TotalPrice,"
                        + " cast(sum(g.Price-g.MTF) as integer) as PriceKHWITHOUTVAT, count(distinct f.Number) as Count,"
                        + " cast(sum(g.MasterT) as integer) as MasterT, cast(sum(g.SlaveT) as integer) as SlaveT from FactorF f"
                        + " join GrKala g on g.Number=f.Number where f.DateF between ? and ? and f.CodeV in " + in + " group by f.CodeV", args.toArray())
                        : b.json("select cast(m.NOF as text) as CodeV, (select NameF from Vizitor where NoF=m.NOF) as NameF,"
                        + " cast(sum(d.Price) as integer) as TotalPrice, cast(sum(d.Price-d.MTF) as integer) as PriceKHWITHOUTVAT,"
                        + " count(distinct m.Number) as Count, cast(sum(d.MasterT) as integer) as MasterT, cast(sum(d.SlaveT) as integer) as SlaveT"
                        + " from OrderM m join OrderD d on d.Number=m.Number where m.DateF between ? and ? and m.NOF in " + in
                        + " group by m.NOF", args.toArray())).toString();
            }
            int n = (int) BackOffice.parseLong(type);
            boolean orders = n > 3;
            String[][] keys = {{"l.Code", "kl.Name"}, {"h.BuyerCode", "(select Name from Buyer where BuyerCode=h.BuyerCode)"},
                    {"kl.Gorohk", "(select NameG from GorohK where CodeG=kl.Gorohk)"}};
            String[] k = keys[Math.max(0, Math.min(2, (n - 1) % 3))];
            String source = orders ? "OrderM h join OrderD l on l.Number=h.Number where h.NOF=?"
                    : "FactorF h join GrKala l on l.Number=h.Number where h.CodeV=?";
            return b.json("select cast(" + k[0] + " as text) as Code, max(" + k[1] + ") as Name, cast(sum(l.Price) as integer) as Price,"
                    + " cast(sum(l.Price-l.MTF) as integer) as PriceKHWITHOUTVAT, cast(sum(l.MasterT) as integer) as MasterT,"
                    + " cast(sum(l.SlaveT) as integer) as SlaveT from " + source.replace(" where ", " left join Kala kl on kl.Code=l.Code where ")
                    + " and h.DateF between ? and ? group by " + k[0] + " order by Price desc", b.visitorOf(p.get("nof")), from, to).toString();
        });
        // a visitor's day per route: buyers, orders, visits, times and distance driven
        b.web.put("GetVizitorReportMain", p -> {
            long nof = BackOffice.parseLong(p.get("NOF"));
            String day = p.get("CurrentDate");
            JsonArray a = new JsonArray();
            for (Map<String, Object> m : b.rows("select CodeM, NameM from Masir where CodeV=? order by CodeM", nof)) {
                Object masir = m.get("CodeM");
                long buyers = b.number("select count(*) from Buyer where Masir=?", masir);
                String orders = " from OrderM o join Buyer u on u.BuyerCode=o.BuyerCode where o.NOF=? and o.DateF=? and u.Masir=?";
                long count = b.number("select count(*)" + orders, nof, day, masir);
                String visits = " from Visit v join Buyer u on u.BuyerCode=v.BuyerCode where v.NOF=? and v.DateF=? and u.Masir=?";
                long visited = b.number("select count(*) from (select o.BuyerCode" + orders + " union select v.BuyerCode" + visits + ")",
                        nof, day, masir, nof, day, masir);
                String start = b.text("select min(t) from (select o.Time as t" + orders + " union all select v.StartTime" + visits + ")",
                        nof, day, masir, nof, day, masir);
                String end = b.text("select max(t) from (select o.Time as t" + orders + " union all select v.EndTime" + visits + ")",
                        nof, day, masir, nof, day, masir);
                long spent = 0, stays = 0;
                for (Map<String, Object> v : b.rows("select v.StartTime, v.EndTime" + visits, nof, day, masir)) {
                    spent += seconds((String) v.get("EndTime")) - seconds((String) v.get("StartTime"));
                    stays++;
                }
                JsonObject r = new JsonObject();
                r.addProperty("Masir", (String) m.get("NameM"));
                r.addProperty("CountBuyerInMasir", "" + buyers);
                r.addProperty("CountFactorOrder", "" + count);
                r.addProperty("CountVizitedBuyer", "" + visited);
                r.addProperty("Completion", "" + (buyers > 0 ? visited * 100 / buyers : 0));
                r.addProperty("StrickRate", "" + (buyers > 0 ? count * 100 / buyers : 0));
                r.addProperty("CountFactorMasterT", "" + b.number("select cast(coalesce(sum(d.MasterT),0) as integer) from OrderD d"
                        + " where d.Number in (select o.Number" + orders + ")", nof, day, masir));
                r.addProperty("PriceFactorOrder", "" + b.number("select coalesce(sum(o.Price),0)" + orders, nof, day, masir));
                r.addProperty("StartTime", start);
                r.addProperty("EndTime", end);
                r.addProperty("Stoptime", "" + spent);
                r.addProperty("MidSpendTime", clock(stays > 0 ? spent / stays : 0));
                r.addProperty("Distance", "" + (start.isEmpty() ? 0 : Gps.metres(b, nof, day, start, end)));
                a.add(r);
            }
            return a.toString();
        });
    }

    /** "(?,?,..)" of the visitors under a supervisor (all visitors when none is under them), their codes added to args. */
    static String visitorsOf(BackOffice b, String codeSf, List<Object> args) throws SQLException {
        List<Map<String, Object>> vs = b.rows("select VisitorCode as V from Personnel where ParentId in"
                + " (select PersonnelId from Personnel where VisitorCode=?)", codeSf);
        if (vs.isEmpty())
            vs = b.rows("select NoF as V from Vizitor");
        for (Map<String, Object> v : vs)
            args.add(BackOffice.parseLong(String.valueOf(v.get("V"))));
        return "(" + Orders.marks(vs.size()) + ")";
    }

    private static long seconds(String time) {
        try {
            return LocalTime.parse(time.length() == 5 ? time + ":00" : time).toSecondOfDay();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String clock(long s) {
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
