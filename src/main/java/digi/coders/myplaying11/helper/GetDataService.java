/*
 * Declares the HTTP endpoints as a Retrofit interface: each method maps to one script path
 * resolved against the base URL of the Retrofit instance built from it. Each method returns a Call
 * that sends nothing until it is executed or enqueued. The four GET methods take no parameters,
 * and every POST method is form-encoded, so each @Field argument becomes one key=value pair in the
 * request body. Most responses are converted to a Gson JsonArray, while three come back as
 * Call<String>, which needs a converter that can produce plain text. A Call runs once, so retrying
 * needs clone().
 */
package digi.coders.myplaying11.helper;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GetDataService {

    /**
     * On a non-2xx status Retrofit leaves body() null and puts the payload in errorBody(), so
     * callers must check isSuccessful before reading the array.
     */
    @GET("Slider.php")
    Call<JsonArray> slider();

    // *********************User Authentication**********************************

    @GET("Update.php")
    Call<JsonArray> appUpdate();

    @GET("CurrentDateTime.php")
    Call<JsonArray> currentTime();

    @FormUrlEncoded
    @POST("Login.php")
    Call<JsonArray> login(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("User-Registration.php")
    Call<JsonArray> registerUser(@Field("name") String name, @Field("email") String email, @Field("mobile") String mobile, @Field("password") String password, @Field("referralcode") String referralcode);

    /**
     * flag is an unconstrained string posted beside mobile and otp, and nothing on this side
     * checks its value.
     */
    @FormUrlEncoded
    @POST("Otp-Verification.php")
    Call<JsonArray> otpVerification(@Field("flag") String flag, @Field("mobile") String mobile, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("Forget-Password.php")
    Call<JsonArray> forgetPassword(@Field("mobile") String mobile);

    /**
     * opass, npass and cpass go out as three separate keys, and nothing here compares npass with
     * cpass before sending.
     */
    @FormUrlEncoded
    @POST("Change-Password.php")
    Call<JsonArray> changePassword(@Field("mobile") String mobile, @Field("opass") String opass, @Field("npass") String npass, @Field("cpass") String cpass);

    @FormUrlEncoded
    @POST("Reset-Password.php")
    Call<JsonArray> resetPassword(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("Resendotp.php")
    Call<JsonArray> resendOtp(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("Savetokens.php")
    Call<JsonArray> token(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("User-fulldetails.php")
    Call<JsonArray> userDetail(@Field("mobile") String mobile);

    /**
     * Every call posts all ten keys together, and as with login, a null argument leaves its key
     * out of the form instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("Update-Profile.php")
    Call<JsonArray> updateProfile(@Field("mobile") String mobile, @Field("name") String name, @Field("email") String email, @Field("date_of_birth") String date_of_birth, @Field("address") String address, @Field("city") String city, @Field("pin_code") String pin_code, @Field("state") String state, @Field("country") String country, @Field("gender") String gender);

    /**
     * photo is sent as an ordinary form string, not as a multipart file part, so any image data
     * must already be text when it is passed in.
     */
    @FormUrlEncoded
    @POST("Update-photo.php")
    Call<JsonArray> updatePhoto(@Field("mobile") String mobile, @Field("photo") String photo);

    @FormUrlEncoded
    @POST("GoogleLogin.php")
    Call<JsonArray> GoogleLogin(@Field("token") String token, @Field("profile") String profile,
                                @Field("email") String email, @Field("name") String name);


    // *********************Upcoming Matches*************************************************

    @FormUrlEncoded
    @POST("MyUpcomingMatch.php")
    Call<JsonArray> myUpcomingMatches(@Field("user_id") String user_id);

    /**
     * Posts the same single user_id key as myUpcomingMatches, but to a different script.
     */
    @FormUrlEncoded
    @POST("Upcoming-Matches.php")
    Call<JsonArray> showMatches(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("Players.php")
    Call<JsonArray> allPlayer(@Field("match_id") String match_id);

    @FormUrlEncoded
    @POST("Contest.php")
    Call<JsonArray> showContest(@Field("match_id") String match_id);

    @FormUrlEncoded
    @POST("PrizeBreakup.php")
    Call<JsonArray> prizeBreakup(@Field("contest_id") String contest_id);

    @FormUrlEncoded
    @POST("User-Player.php")
    Call<JsonArray> userPlayer(@Field("user_id") String user_id, @Field("match_id") String match_id,
                               @Field("player_id") String player_id, @Field("captain_id") String captain_id,
                               @Field("vice_captain_id") String vice_captain_id, @Field("team_name") String team_name);

    /**
     * With Call<String> the body comes back as raw text instead of a JsonArray, and parsing is
     * left to the caller; userStatus and checkAccountkyc work the same way.
     */
    @FormUrlEncoded
    @POST("Check-userteam.php")
    Call<String> checkUserTeam(@Field("user_id") String user_id, @Field("match_id") String match_id);

    @FormUrlEncoded
    @POST("MyContest.php")
    Call<JsonArray> myContest(@Field("user_id") String user_id, @Field("match_id") String match_id);

    @FormUrlEncoded
    @POST("My-Team.php")
    Call<JsonArray> myTeam(@Field("user_id") String user_id, @Field("match_id") String match_id);

    @FormUrlEncoded
    @POST("PlayerPoint.php")
    Call<JsonArray> playerInfo(@Field("player_id") String player_id, @Field("match_id") String match_id);

    @FormUrlEncoded
    @POST("Team-Preview.php")
    Call<JsonArray> myTeamPreview(@Field("user_id") String user_id, @Field("match_id") String match_id, @Field("team_id") String team_id);

    @GET("contestpaymentrule.php")
    Call<JsonArray> joinRule();


    /**
     * txt_id is the form key as spelled here; joinSuccess, addWallet, addPayment and withdraw send
     * the same key.
     */
    @FormUrlEncoded
    @POST("JoinContest.php")
    Call<JsonArray> joinContest(@Field("user_id") String user_id, @Field("match_id") String match_id,
                                @Field("team_id") String team_id, @Field("contest_id") String contest_id,
                                @Field("txt_id") String txt_id);

    /**
     * Repeats the five keys of joinContest and adds add_amount, win_amount and refer_bouns; the
     * amounts are strings, so their number formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("ContestPayment.php")
    Call<JsonArray> joinSuccess(@Field("user_id") String user_id, @Field("match_id") String match_id,
                                @Field("team_id") String team_id, @Field("contest_id") String contest_id,
                                @Field("txt_id") String txt_id, @Field("add_amount") String add_amount, @Field("win_amount") String win_amount, @Field("refer_bouns") String refer_bouns);

    // *********************Live Matches***************************************
    @FormUrlEncoded
    @POST("match_score.php")
    Call<JsonArray> matchRun(@Field("match_id") String match_id);

    @FormUrlEncoded
    @POST("MyLiveMatches.php")
    Call<JsonArray> myLiveMatches(@Field("user_id") String user_id);

    // *********************Complete Matches***********************************
    @FormUrlEncoded
    @POST("CompleteMatch.php")
    Call<JsonArray> myCompleteMatch(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("Leaderboard.php")
    Call<JsonArray> leaderboard(@Field("user_id") String user_id, @Field("contest_id") String contest_id);

    @FormUrlEncoded
    @POST("LeaderboardTeamPreview.php")
    Call<JsonArray> leaderboardteamPreview(@Field("user_id") String user_id, @Field("match_id") String match_id
            , @Field("team_id") String team_id);

    @FormUrlEncoded
    @POST("MyRefer.php")
    Call<JsonArray> myReferal(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("Playersstats.php")
    Call<JsonArray> playerStats(@Field("user_id") String user_id, @Field("match_id") String match_id
            , @Field("contest_id") String contest_id);

    /**
     * The ?flag=add query is part of the relative path, so it stays in the URL while user_id,
     * amount and txt_id go in the body; addPayment calls the same script with flag=payment and no
     * amount.
     */
    @FormUrlEncoded
    @POST("AddWalletAmount.php?flag=add")
    Call<JsonArray> addWallet(@Field("user_id") String user_id, @Field("amount") String amount, @Field("txt_id") String txt_id);

    @FormUrlEncoded
    @POST("AddWalletAmount.php?flag=payment")
    Call<JsonArray> addPayment(@Field("user_id") String user_id, @Field("txt_id") String txt_id);

    /**
     * Sends the same three keys as addWallet to a different script; amount is a String, so no
     * numeric range is enforced here.
     */
    @FormUrlEncoded
    @POST("withdrawal.php")
    Call<JsonArray> withdraw(@Field("user_id") String user_id, @Field("amount") String amount, @Field("txt_id") String txt_id);

    @FormUrlEncoded
    @POST("TransactionHistory.php")
    Call<JsonArray> transactionHistory(@Field("user_id") String user_id);

    /**
     * status is free text posted with match_id, user_id and mobile; ReminderTournament posts to a
     * different script and sends team ids and remider_type in place of mobile.
     */
    @FormUrlEncoded
    @POST("Reminder.php")
    Call<JsonArray> Reminder(@Field("match_id") String match_id,
                             @Field("user_id") String user_id, @Field("mobile") String mobile,
                             @Field("status") String status);

    @FormUrlEncoded
    @POST("Notification.php")
    Call<JsonArray> notification(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("DeleteNotification.php")
    Call<JsonArray> delete_notification(@Field("user_id") String user_id,@Field("notification_id") String notification_id);

    @FormUrlEncoded
    @POST("RemiderStatus.php")
    Call<JsonArray> ReminderTournament(@Field("user_id") String user_id,
                                       @Field("match_id") String match_id, @Field("status") String status,
                                       @Field("teamid1") String teamid1, @Field("teamid2") String teamid2,
                                       @Field("remider_type") String remider_type);

    @FormUrlEncoded
    @POST("UserStatus.php")
    Call<String> userStatus(@Field("user_id") String user_id);


    // ****************************************************

    @FormUrlEncoded
    @POST("UserKycdetails.php")
    Call<JsonArray> getKyc(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("AccountKyc.php")
    Call<JsonArray> saveKyc(@Field("user_id") String user_id, @Field("acount_holder_name") String acount_holder_name,
                            @Field("account_no") String account_no, @Field("ifsc") String ifsc, @Field("bank_name") String bank_name,
                            @Field("aadhar_no") String aadhar_no, @Field("pan_no") String pan_no, @Field("upi") String upi,
                            @Field("bank_branch") String bank_branch);

    @FormUrlEncoded
    @POST("CheckAccountkyc.php")
    Call<String> checkAccountkyc(@Field("user_id") String user_id);
}
