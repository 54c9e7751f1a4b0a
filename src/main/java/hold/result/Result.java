/*
 * Package-private holder for a reply's message text and its numeric code, which is boxed and so
 * can be null.
 */
package hold.result;

class Result {
    public String message;
    public Integer code;

}
