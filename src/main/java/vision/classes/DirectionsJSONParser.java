/*
 * Flattens a Directions JSON answer into one point list per route. For each route it walks the
 * legs and steps in order and appends each step's decoded polyline to that route's list. A missing
 * key makes the org.json getters throw, and parse passes the exception on.
 */
package vision.classes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions service answer: one list of points ("lat", "lng") per route, from the
 * encoded polylines of every step of every leg.
 */
public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws Exception {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++)
                    decodePoly(jSteps.getJSONObject(k).getJSONObject("polyline").getString("points"), path);
            }
            routes.add(path);
        }
        return routes;
    }

    // Encoded polyline: each coordinate is a zig-zag delta in 5-bit chunks (+63), in 1e-5 degrees.
    private void decodePoly(String encoded, List<HashMap<String, String>> path) {
        // lat and lng accumulate across the string because each pair is a delta from the previous
        // point; they start at zero on each call, so a string's first pair is an absolute
        // position.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int c = 0; c < 2; c++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 gives 5 data bits plus a continuation bit (0x20);
                    // shift places these chunks least significant first.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // An odd result marks a negative value: result 3 gives ~1 = -2, while result 4
                // gives 2.
                delta[c] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            HashMap<String, String> point = new HashMap<>();
            // Dividing the integer sum by 1E5 gives degrees, so 3850000 becomes "38.5".
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
