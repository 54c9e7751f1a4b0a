package hold;

import com.db.DeserializerFilters;
import com.db.Filters;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Utils used to create singleton objects and other general methods for the app
 */
public class AppUtils {

    protected static Gson gson;

    protected AppUtils() {
        // Exists only to defeat instantiation.
    }

    /**
     * Builds the Gson on first call and reuses it for every later call.
     */
    public static Gson getGsonParser() {

        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // Filters JSON goes through DeserializerFilters instead of Gson's default reflective
            // adapter.
            builder.registerTypeAdapter(Filters.class, new
                    DeserializerFilters());
            // Fields without @Expose are skipped both when parsing and when writing JSON.
            builder.excludeFieldsWithoutExposeAnnotation();
            gson = builder.create();
        }

        return gson;
    }


}
