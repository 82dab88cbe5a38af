package kia.driving.experience.services;

import kia.driving.experience.api_responses.LoginResponse;
import kia.driving.experience.api_responses.SendPressKitResponse;
import kia.driving.experience.api_responses.SurveysGETResponse;
import kia.driving.experience.api_responses.SurveysPostResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Response service helper class to implement REST API Calls
 */

public interface UserService {

    /**
     * REST API call to login
     *
     * @param passCode PassCode
     * @return Call<LoginResponse> a Call of type LoginResponse
     */
    @POST("login")
    Call<LoginResponse> loginUser(@Header("passcode") String passCode);

    /**
     * REST API call to get all Survey from the server.
     *
     * @return Call<SurveysGETResponse>
     */
    @GET("api/v1/survey_question")
    Call<SurveysGETResponse> getSurveyQuestions();

    /**
     * REST API call post survey response to the server.
     *
     * @param response SurveysPostResponse object containing all field value
     * @return Call<ResponseBody>, request state will be determined by its status code
     */
    @PUT("api/v1/survey_response")
    Call<ResponseBody> postSurvey(@Body SurveysPostResponse response);


    /**
     * REST API call to get all images from press kit repository
     *
     * @return Call<ResponseBody> A response body
     */
    @GET("api/v1/image")
    Call<ResponseBody> getPressKit();

    /**
     * REST API call to send the press kit by mail.
     *
     * @param pressKitResponse Request body for the press kit mail
     * @return Call<ResponseBody>, request state will be determined by its status code
     */
    @POST("api/v1/mail/send")
    Call<ResponseBody> sendPressKit(@Body SendPressKitResponse pressKitResponse);

}
