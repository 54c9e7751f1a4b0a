// Stand-in for the company's GPS service (GprsServices.asmx): stores the tracker's points and answers a person's
// track and the buyers in a map area.
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Gps {

    static void register(BackOffice b) {
        b.gps.put("InsertPdaPointLog", p -> {
            for (JsonElement e : new Gson().fromJson(p.get("inputStringJson"), JsonArray.class)) {
                JsonObject o = e.getAsJsonObject();
                long ticks = BackOffice.parseLong(LoginSync.str(o, "Ticks"));
                b.exec("insert into GpsPoint(CodeV, Lat, Lng, Speed, Counter, GpsTicks, Ticks, RcvDate, RcvTime, Reason, RoleTypeId, Sat,"
                        + " Accuracy, DeviceId, DateF, Time) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        BackOffice.parseLong(LoginSync.str(o, "CodeV")), LoginSync.str(o, "Lat"), LoginSync.str(o, "Lng"),
                        LoginSync.str(o, "Speed"), LoginSync.str(o, "Counter"), LoginSync.str(o, "gpsTicks"), ticks,
                        LoginSync.str(o, "RcvDate"), LoginSync.str(o, "RcvTime"), LoginSync.str(o, "Reason"), LoginSync.str(o, "RoleTypeId"),
                        LoginSync.str(o, "Sat"), LoginSync.str(o, "Accuracy"), LoginSync.str(o, "DeviceId"),
                        ticks > 0 ? BackOffice.shamsi(ticks) : LoginSync.str(o, "RcvDate"),
                        ticks > 0 ? DateTimeFormatter.ofPattern("HH:mm:ss").format(Instant.ofEpochMilli(ticks).atZone(ZoneId.systemDefault()))
                                : LoginSync.str(o, "RcvTime"));
            }
            return "Success";
        });
        // the track of a person (and of the people under them when isChildPosition is 1) in a date range
        b.gps.put("GetPersonnelPoints", p -> {
            List<Object> args = new ArrayList<>(List.of(b.visitorOf(p.get("personnelId"))));
            if ("1".equals(p.get("isChildPosition")))
                for (Map<String, Object> c : b.rows("select VisitorCode from Personnel where ParentId=?", BackOffice.parseLong(p.get("personnelId"))))
                    args.add(BackOffice.parseLong(String.valueOf(c.get("VisitorCode"))));
            String in = "(" + Orders.marks(args.size()) + ")";
            args.add(p.get("fromDate"));
            args.add(p.get("toDate"));
            return b.json("select DateF as Date, Time, Lat, Lng, (select Name from Personnel where VisitorCode=cast(g.CodeV as text))"
                    + " as Title from GpsPoint g where CodeV in " + in + " and DateF between ? and ? order by DateF, Time", args.toArray()).toString();
        });
        // buyers with a location inside the map area: a visitor's own routes, everyone's from supervisor up
        b.gps.put("GetBuyerPoints", p -> {
            double la1 = Double.parseDouble(p.get("fromLat")), la2 = Double.parseDouble(p.get("toLat"));
            double lo1 = Double.parseDouble(p.get("fromLng")), lo2 = Double.parseDouble(p.get("toLng"));
            return b.json("select BuyerCode, Name, Lat, Long as Lng from Buyer where Lat<>'' and cast(Lat as real) between ? and ?"
                    + " and cast(Long as real) between ? and ? and (? >= 3 or Masir in (select CodeM from Masir where CodeV=?))",
                    Math.min(la1, la2), Math.max(la1, la2), Math.min(lo1, lo2), Math.max(lo1, lo2),
                    BackOffice.parseLong(p.get("UserTypeId")), b.visitorOf(p.get("nof"))).toString();
        });
    }

    /** Metres between a visitor's successive points of a day within [from, to]. */
    static long metres(BackOffice b, long nof, String day, String from, String to) throws SQLException {
        double sum = 0, lat = 0, lng = 0;
        boolean first = true;
        for (Map<String, Object> r : b.rows("select cast(Lat as real) as a, cast(Lng as real) as o from GpsPoint"
                + " where CodeV=? and DateF=? and Time between ? and ? order by Time", nof, day, from, to)) {
            double a = ((Number) r.get("a")).doubleValue(), o = ((Number) r.get("o")).doubleValue();
            if (!first) {
                double dLat = Math.toRadians(a - lat), dLng = Math.toRadians(o - lng);
                double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(a)) * Math.pow(Math.sin(dLng / 2), 2);
                sum += 2 * 6371000 * Math.asin(Math.sqrt(h));
            }
            lat = a;
            lng = o;
            first = false;
        }
        return Math.round(sum);
    }
}
