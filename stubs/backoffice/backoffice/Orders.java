// Part of the stand-in for the company's back-office web service: orders (supervisor updates), visits and sales returns.
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Orders {
    private static final String[] RETURN = {"Moen", "MoenName", "BuyerCode", "DateF", "Price", "PriceP", "PriceB", "PriceM",
            "Vaz", "ReturnReason", "Masir", "MSNO", "NumberBf", "IsWast", "IsTotalReturn", "SaleType", "NoVAT", "DeviceId"};
    private static final String[] RETURN_LINE = {"Code", "Name", "MasterT", "SlaveT", "AllT", "SlavePrice", "TF", "MTF",
            "PromotionNo", "MTF1", "TF1", "KindJ", "MGP", "Maliat", "Avarez", "IsMaliat", "Price", "ReturnLicenseNumber"};

    static void register(BackOffice b) {
        // a supervisor's verdict on orders: status, comment, price group, lines; and the visits made with them.
        // A new order takes its buyer and visitor from the batch's visit of its Number (CodeSF where none is).
        b.web.put("UpdateOrderSf", p -> {
            JsonArray orders = new Gson().fromJson(p.get("inputStringJson"), JsonArray.class), visits = new JsonArray();
            for (JsonElement e : orders)
                if (e.getAsJsonObject().has("VisitItems") && e.getAsJsonObject().get("VisitItems").isJsonArray())
                    visits.addAll(e.getAsJsonObject().getAsJsonArray("VisitItems"));
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                long number = BackOffice.parseLong(LoginSync.str(o, "Number"));
                if (b.value("select Number from OrderM where Number=?", number) == null) {
                    String buyer = "", visitor = LoginSync.str(o, "CodeSF");
                    for (JsonElement v : visits)
                        if (v.isJsonObject() && BackOffice.parseLong(LoginSync.str(v.getAsJsonObject(), "Order_Num")) == number) {
                            buyer = LoginSync.str(v.getAsJsonObject(), "BuyerCode");
                            visitor = LoginSync.str(v.getAsJsonObject(), "UserCode");
                        }
                    b.exec("insert into OrderM(Number, NOF, BuyerCode, Vaz) values(?, ?, ?, 0)", number, BackOffice.parseLong(visitor), buyer);
                }
                b.exec("update OrderM set Vaz=?, Comment=?, GHK=?, NP=?, DateF=?, CodeSF=?, DeviceId=? where Number=?",
                        BackOffice.parseLong(LoginSync.str(o, "Vaz")), LoginSync.str(o, "Comment"),
                        BackOffice.parseLong(LoginSync.str(o, "GHK")), LoginSync.str(o, "NP"), LoginSync.str(o, "DateF"),
                        BackOffice.parseLong(LoginSync.str(o, "CodeSF")), LoginSync.str(o, "DeviceId"), number);
                if (o.has("OrderDetails")) {
                    b.exec("delete from OrderD where Number=?", number);
                    // a line's Price is its units at their price; its discount DTF percent of that, or its MTF where more;
                    // the tax on what is left at the product's MaliatPerc and AvarezPerc, as the factors have it
                    for (JsonElement d : o.getAsJsonArray("OrderDetails")) {
                        JsonObject l = d.getAsJsonObject();
                        long price = Math.round(num(l, "SlavePrice") * num(l, "AllT"));
                        b.exec("insert into OrderD(Number, Code, MasterT, SlaveT, AllT, SlavePrice, Price, TF, MTF, KindJ, PromotionInfo)"
                                + " values(?,?,?,?,?,?,?,?,?,?,?)", number, LoginSync.str(l, "Code"), num(l, "MasterT"), num(l, "SlaveT"),
                                num(l, "AllT"), num(l, "SlavePrice"), price, num(l, "DTF"),
                                Math.max(Math.round(num(l, "MTF")), Math.round(price * num(l, "DTF") / 100)), num(l, "KindJ"),
                                LoginSync.str(l, "PromotionInfo"));
                    }
                    b.exec("update OrderD set Maliat=round((Price-MTF)*(select MaliatPerc from Kala k where k.Code=OrderD.Code)/100.0),"
                            + " Avarez=round((Price-MTF)*(select AvarezPerc from Kala k where k.Code=OrderD.Code)/100.0) where Number=?", number);
                    b.exec("update OrderM set Price=(select coalesce(sum(Price),0) from OrderD where Number=?),"
                            + " TMTF=(select coalesce(sum(MTF),0) from OrderD where Number=?),"
                            + " Maliat=(select coalesce(sum(Maliat+Avarez),0) from OrderD where Number=?) where Number=?",
                            number, number, number, number);
                    b.exec("update OrderM set PriceP=Price-TMTF+Maliat where Number=?", number);
                }
                if (o.has("VisitItems") && o.get("VisitItems").isJsonArray())
                    for (JsonElement v : o.getAsJsonArray("VisitItems")) {
                        JsonObject vo = v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
                        visit(b, BackOffice.parseLong(b.text("select NOF from OrderM where Number=?", number)), vo);
                    }
            }
            return "Success";
        });
        // the promotions an order earns: a gift (Kind 1) per full MinAllT of the product ordered, or a percent
        // off (Kind 2) of the product's lines once MinAllT of it is ordered
        b.web.put("GetPromotionOrders", p -> {
            JsonArray lines = new Gson().fromJson(p.get("inputStringJson"), JsonArray.class), result = new JsonArray();
            for (Map<String, Object> r : b.rows("select * from Promotion order by CodeT")) {
                double allT = 0, price = 0;
                for (JsonElement e : lines) {
                    JsonObject l = e.getAsJsonObject();
                    if (LoginSync.str(l, "Code").equals(r.get("Code"))) {
                        allT += num(l, "AllT");
                        price += num(l, "Price");
                    }
                }
                double min = ((Number) r.get("MinAllT")).doubleValue();
                if (allT < min || allT == 0)
                    continue;
                int kind = ((Number) r.get("Kind")).intValue();
                JsonObject d = new JsonObject(), o = new JsonObject();
                JsonArray details = new JsonArray();
                if (kind == 1) {
                    d.addProperty("Code", BackOffice.parseLong((String) r.get("GiftCode")));
                    d.addProperty("TJ", (long) (allT / min) * ((Number) r.get("GiftTJ")).longValue());
                } else {
                    double dt = ((Number) r.get("DT")).doubleValue();
                    d.addProperty("Code", BackOffice.parseLong((String) r.get("Code")));
                    d.addProperty("DT", dt);
                    d.addProperty("Price", Math.round(price * dt / 100));
                }
                details.add(d);
                o.addProperty("CodeT", ((Number) r.get("CodeT")).longValue());
                o.addProperty("Kind", kind);
                o.addProperty("JKind", ((Number) r.get("JKind")).intValue());
                o.add("Details", details);
                result.add(o);
            }
            return result.toString();
        });
        // a visitor's visits (VisitJSONSend); an empty list is refused with the service's own words
        b.web.put("InsertVizit", p -> {
            JsonArray visits = new Gson().fromJson(p.get("inputStringJson"), JsonArray.class);
            if (visits == null || visits.size() == 0)
                return "Parameter Vorudi eshtebah ya khali ast.";
            for (JsonElement e : visits)
                visit(b, BackOffice.parseLong(LoginSync.str(e.getAsJsonObject(), "UserCode")), e.getAsJsonObject());
            return "Success";
        });
        // the promotions a return takes back: when the factor goes back in full its own promotion lines, in part the
        // gifts (Promotion Kind 1) its lines earned that what the buyer keeps no longer earns
        b.web.put("GetPromotionBFKol", p -> {
            JsonArray result = new JsonArray();
            for (Map<String, Object> r : b.rows("select Code, Name, KindJ, Price, Maliat, Avarez, MasterT, SlaveT, AllT, TF, MTF"
                    + " from GrKala where Number=? and KindJ<>0", BackOffice.parseLong(p.get("FactorNumber")))) {
                JsonObject o = new JsonObject();
                r.forEach((k, v) -> o.addProperty(k, "" + v));
                result.add(o);
            }
            return result.toString();
        });
        b.web.put("GetPromotionBFJoz", p -> {
            JsonArray lines = new Gson().fromJson(p.get("inputStringJson"), JsonArray.class), result = new JsonArray();
            for (Map<String, Object> r : b.rows("select * from Promotion where Kind=1 order by CodeT")) {
                double sold = ((Number) b.value("select ifnull(sum(AllT), 0) from GrKala where Number=? and Code=? and KindJ=0",
                        BackOffice.parseLong(p.get("FactorNumber")), r.get("Code"))).doubleValue(), back = 0;
                for (JsonElement e : lines)
                    if (LoginSync.str(e.getAsJsonObject(), "Code").equals(r.get("Code")))
                        back += num(e.getAsJsonObject(), "AllT");
                double min = ((Number) r.get("MinAllT")).doubleValue();
                long tj = ((long) (sold / min) - (long) ((sold - back) / min)) * ((Number) r.get("GiftTJ")).longValue();
                if (tj <= 0)
                    continue;
                JsonObject d = new JsonObject(), o = new JsonObject();
                d.addProperty("Code", BackOffice.parseLong((String) r.get("GiftCode")));
                d.addProperty("TJ", tj);
                JsonArray details = new JsonArray();
                details.add(d);
                o.addProperty("CodeT", ((Number) r.get("CodeT")).longValue());
                o.addProperty("Kind", 1);
                o.addProperty("JKind", ((Number) r.get("JKind")).intValue());
                o.add("Details", details);
                result.add(o);
            }
            return result.toString();
        });
        b.web.put("InsertPdaToCynoDor", p -> {
            for (JsonElement e : new Gson().fromJson(p.get("inputStringJson"), JsonArray.class)) {
                JsonObject o = e.getAsJsonObject();
                Object[] v = new Object[RETURN.length];
                for (int i = 0; i < v.length; i++)
                    v[i] = LoginSync.str(o, RETURN[i]);
                long id = b.exec("insert into ReturnM(" + String.join(",", RETURN) + ") values(" + marks(v.length) + ")", v);
                if (o.has("GrList"))
                    for (JsonElement d : o.getAsJsonArray("GrList")) {
                        Object[] l = new Object[RETURN_LINE.length + 1];
                        l[0] = id;
                        for (int i = 0; i < RETURN_LINE.length; i++)
                            l[i + 1] = LoginSync.str(d.getAsJsonObject(), RETURN_LINE[i]);
                        b.exec("insert into ReturnD(ReturnId," + String.join(",", RETURN_LINE) + ") values(" + marks(l.length) + ")", l);
                    }
            }
            return "Success";
        });
    }

    private static void visit(BackOffice b, long nof, JsonObject v) throws java.sql.SQLException {
        b.exec("insert into Visit(NOF, BuyerCode, DateF, StartTime, EndTime, Json) values(?,?,?,?,?,?)", nof,
                LoginSync.str(v, "BuyerCode"), LoginSync.str(v, "Date"), LoginSync.str(v, "StartTime"), LoginSync.str(v, "EndTime"), v.toString());
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(LoginSync.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String marks(int n) {
        return String.join(",", java.util.Collections.nCopies(n, "?"));
    }
}
