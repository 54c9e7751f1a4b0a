/*
 * Declares a Retrofit call that posts the receptor, send date, check id and message as
 * form-encoded fields and turns the reply into an SmSResult.
 */
package hold;

import hold.result.SmSResult;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SMSApi {
    @FormUrlEncoded
    @POST("/v2/sms/send/simple")
    Call<SmSResult> sendSMS(@Field("receptor")  String receptor,
                            @Field("senddate") String senddate,
                            @Field("checkid") String checkid,
                            @Field("message") String message);
}
