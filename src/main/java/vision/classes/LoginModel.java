/*
 * Carries login fields as public strings, with no logic of its own.
 */
package vision.classes;

public class LoginModel {
    public String user;
    public String password;
    public String lic;
    public String downloadLink;
    public String message;
    public String adminPassword;
}
