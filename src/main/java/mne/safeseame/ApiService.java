/*
 * Declares the app's HTTP endpoints as a Retrofit interface; each method maps to a PHP script
 * resolved against the Retrofit instance's base URL and returns an unexecuted Call that the caller
 * must enqueue or execute. Most calls serialize a model object as the JSON body and parse an
 * ApiResponse, while forecast and violation uploads return the raw ResponseBody for the caller to
 * read.
 */
package mne.safeseame;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

interface ApiService {



    @POST("registracija.php")
    Call<ApiResponse> registerUser(@Body User user);
    @PUT("update_user.php")
    Call<ApiResponse> updateUser(@Body User user);
    @PUT("update_user_android.php")
    Call<ApiResponse> updateUserbezpass(@Body User user);
    @POST("login.php")
    Call<ApiResponse> loginUser(@Body LoginRequest loginRequest);

    /**
     * The body is passed through as a prebuilt RequestBody, so the caller is responsible for
     * producing JSON that matches this declared content type.
     */
    @Headers("Content-Type: application/json")
    @POST("index.php")
    Call<ResponseBody> getForecast(@Body RequestBody body);

    @POST("distress_android.php")
    Call<ApiResponse> callDistress(@Body DistressData distressData);
    @POST("distress_android_call.php")
    Call<ApiResponse> callDistress_call(@Body DistressData distressData);

    /**
     * Sends both values as form fields rather than JSON, so the script must read them as posted
     * form data.
     */
    @FormUrlEncoded
    @POST("userinfo.php")  // PHP endpoint URL
    Call<UserInfoResponse> getUserInfo(
            @Field("userEmail") String userEmail,
            @Field("phoneNumber") String phoneNumber
    );

    /**
     * The image part carries no name in its annotation because a MultipartBody.Part already holds
     * its own form name and file data; the text fields each need a named RequestBody.
     */
    @Multipart
    @POST("violation.php")
    Call<ResponseBody> uploadImage(
            @Part MultipartBody.Part image, // Image file
            @Part("username") RequestBody username,
            @Part("phonenumber") RequestBody phonenumber,
            @Part("description") RequestBody description,
            @Part("location") RequestBody location,
            @Part("datetime") RequestBody datetime
    );

    /**
     * Sends the same text fields as uploadImage without any file part.
     */
    @Multipart
    @POST("violationbezslike.php")
    Call<ResponseBody> uploadImagebezslike(

            @Part("username") RequestBody username,
            @Part("phonenumber") RequestBody phonenumber,
            @Part("description") RequestBody description,
            @Part("location") RequestBody location,
            @Part("datetime") RequestBody datetime
    );

    @POST("reset_password.php")
    Call<ApiResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);
}
