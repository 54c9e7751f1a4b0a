package vision.classes;

/**
 * One named parameter of a web-service call: CallSoap sends each as a property of the request.
 */
public class Params {

    private final String key;
    private final String value;

    public Params(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
