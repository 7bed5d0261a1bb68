/*
 * Shows the signed-in user's profile and lets the user replace the profile photo. When the view is
 * created, the code picks one identifier (mobile, or email if mobile is empty), shows the cached
 * photo and then asks the server for fresh user details. Tapping the photo opens a square crop
 * screen whose result comes back to onActivityResult. From there the bitmap is JPEG-compressed and
 * Base64-encoded on a background thread, uploaded by updateDp, and a successful upload reloads the
 * details so every photo view shows the server's copy. The mobile, dp_url and static bitmap fields
 * carry data between these steps.
 */
package digi.coders.myplaying11.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.InviteFriend;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.activity.MyInfoAndSettings;
import digi.coders.myplaying11.activity.ResetPasswordActivity;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.UserDetail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfile extends Fragment {


    CardView settings,change_pass,invite;
    CircleImageView dp;
    ImageView change;
    /**
     * Static, so it outlives this fragment instance; it holds the last cropped photo that the
     * background encode task reads.
     */
    public static Bitmap bitmap;
    Uri imageUri;
    /**
     * dp_url carries the Base64 text of the photo into updatePhoto; it starts empty and is set
     * only after encoding finishes.
     */
    String encodedString,dp_url="";
    TextView name,total_invest,total_winnings,matches_played,matches_wins;
    ProgressDialog progressDialog;
    /**
     * The single identifier sent to both server calls; it is set in onCreateView before the first
     * request.
     */
    String mobile;


    /**
     * Only a successful crop result with data is handled as a photo change; a cancelled crop or
     * any other result restarts MainActivity and finishes the current activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode==Activity.RESULT_OK && data!=null)
        {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            imageUri = result.getUri();
            try {
                // If reading fails, only the stack trace is printed, so the static bitmap keeps
                // whatever value it held before.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }


            Log.d("sdsdfs",String.valueOf(imageUri));

            // The local preview appears at once, before the upload has even started.
            dp.setImageURI(imageUri);

            encodeImagetoString();
            // Cleared so the next tap on the photo starts the cropper with no source image and
            // opens the picker again.
            imageUri=null;
        }else
        {
            imageUri=null;
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();

        }
    }
    /**
     * Runs compression and Base64 encoding in doInBackground, off the main thread; onPostExecute
     * then runs on the main thread and starts the upload, so dp_url is always set before updateDp
     * reads it.
     */
    public void encodeImagetoString() {
        class EncodeImageTask extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected String doInBackground(Void... params) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                ByteArrayOutputStream byte_arr_stream = new ByteArrayOutputStream();
                // The full bitmap is compressed to JPEG at quality 50. Base64 then grows the bytes
                // by about a third, so a 60,000 byte JPEG becomes about 80,000 characters, plus
                // the line breaks that Base64.DEFAULT inserts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byte_arr_stream);
                byte[] byte_arr = byte_arr_stream.toByteArray();
                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                return encodedString;
            }
            @Override
            protected void onPostExecute(String encoded) {
                dp_url=encoded;
                updateDp();

                imageUri=null;
            }
        }
        EncodeImageTask encodeTask = new EncodeImageTask();
        // The three nulls become the ignored params argument of doInBackground.
        encodeTask.execute(new Void[]{null,null,null});
    }

    /**
     * Posts the identifier and the encoded photo. The reply is a JSON array whose first object
     * holds res and msg, and only "success" triggers a details reload.
     */
    private void updateDp()
    {
        GetDataService service=ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call=service.updatePhoto(mobile,dp_url);

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The callback can arrive after the fragment has left its activity; without this
                // check, getActivity would be null in the Toast and SharedPrefManager calls.
                if (getActivity() == null) return;
                try {
                    // Gson writes the JsonArray back to text so that org.json can parse it; a null
                    // body becomes "null", the JSONArray constructor rejects it, and the catch
                    // shows the message.
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));

                    Log.d("sdvjjjjjjj",SharedPrefManager.getInstance(getActivity()).getUser().getMobile()+"   "+dp_url+"  "+response.body().toString());

                    JSONObject jsonObject=jsonArray.getJSONObject(0);

                    String status=jsonObject.getString("res");
                    String msg=jsonObject.getString("msg");

                    // Any other combination of res and msg is ignored without a message.
                    if(status.equals("success"))
                    {
                        Toast.makeText(getActivity(), "Photo Updated", Toast.LENGTH_SHORT).show();
                        // Reloading the details replaces the local preview with the stored server
                        // photo and updates the cached user.
                        getUserDetails();
                    }else if(status.equals("error") && msg.equalsIgnoreCase("not update"))
                    {
                        Toast.makeText(getActivity(), "Photo Not Updated", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {

                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;

                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

            }
        });
    }

    public MyProfile() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_my_profile, container, false);


        settings=view.findViewById(R.id.settings);
        change_pass=view.findViewById(R.id.change_pass);
        dp=view.findViewById(R.id.dp1);
        change=view.findViewById(R.id.change);
        name=view.findViewById(R.id.name);
        invite=view.findViewById(R.id.invite);
        total_invest=view.findViewById(R.id.total_invest);
        total_winnings=view.findViewById(R.id.total_winnings);
        matches_played=view.findViewById(R.id.matches_played);
        matches_wins=view.findViewById(R.id.matches_wins);

        // The dialog is only prepared here; getUserDetails shows it and every response path
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        if(SharedPrefManager.getInstance(getActivity()).getUser().getMobile().equalsIgnoreCase(""))
        {
            mobile=SharedPrefManager.getInstance(getActivity()).getUser().getEmail();
        }else if(SharedPrefManager.getInstance(getActivity()).getUser().getEmail().equalsIgnoreCase(""))
        {
            mobile=SharedPrefManager.getInstance(getActivity()).getUser().getMobile();
        }else
        {
            mobile=SharedPrefManager.getInstance(getActivity()).getUser().getMobile();
        }
        // Must run after mobile is assigned, because the request is keyed by it.
        getUserDetails();


        // The cached photo fills the view at once; the fresh details response overwrites it later.
        Picasso.get().load(SharedPrefManager.getInstance(getActivity()).getUser().dp).into(dp);

        dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passing this fragment to start() routes the crop result to this class's
                // onActivityResult; the 1:1 ratio keeps the circular photo undistorted.
                CropImage.activity(imageUri)
                        .setAspectRatio(1, 1)
                        .start(getActivity(), MyProfile.this);
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MyInfoAndSettings.class);
                startActivity(intent);

            }
        });

        change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ResetPasswordActivity.class);
                startActivity(intent);

            }
        });

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), InviteFriend.class);
                startActivity(intent);

            }
        });


        return view;
    }

    /**
     * Shows the progress dialog, fetches the user record, fills the labels and photos, and saves
     * the record through SharedPrefManager. The dialog is dismissed on every path, unless the
     * fragment has already detached.
     */
    private void getUserDetails()
    {
        progressDialog.show();
        GetDataService service=ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call=service.userDetail(mobile);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));

                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    String status=jsonObject.getString("res");

                    if(status.equals("success"))
                    {
                        // The user record is the first element of the data array.
                        JSONArray data=jsonObject.getJSONArray("data");

                        JSONObject jsonObject1=data.getJSONObject(0);

                        // getString throws JSONException for any missing key, so one absent field
                        // sends control to the catch: nothing is displayed or saved, and the
                        // message is toasted.
                        UserDetail userDetail=new UserDetail(jsonObject1.getString("id"),jsonObject1.getString("name"),
                                jsonObject1.getString("mobile"),jsonObject1.getString("email"),
                                jsonObject1.getString("referral_code"),jsonObject1.getString("team_name"),
                                jsonObject1.getString("photo"),jsonObject1.getString("dateofbirth"),
                                jsonObject1.getString("address"),jsonObject1.getString("city"),
                                jsonObject1.getString("pincode"),jsonObject1.getString("state"),
                                jsonObject1.getString("country"),jsonObject1.getString("gender"),
                                jsonObject1.getString("wallet"),jsonObject1.getString("total_invest"),
                                jsonObject1.getString("total_winnings"),jsonObject1.getString("matches_played"),
                                jsonObject1.getString("matches_win"),jsonObject1.getString("use_referralcode"),
                                jsonObject1.getString("date"),jsonObject1.getString("password"),
                                jsonObject1.getString("add_amount"),jsonObject1.getString("win_amount"));


                        Log.d("askgs",jsonObject1.getString("photo"));

                        if(jsonObject1.getString("photo").startsWith("https://"))
                        {

                            Picasso.get().load(jsonObject1.getString("photo")).placeholder(R.drawable.players).into(dp);
                            // MainActivity's static header and menu images get the same photo, so
                            // they match the profile after a change.
                            Picasso.get().load(jsonObject1.getString("photo")).placeholder(R.drawable.players).into(MainActivity.dp1);
                            Picasso.get().load(jsonObject1.getString("photo")).placeholder(R.drawable.players).into(MainActivity.menu_button);

                        }else
                        {
                            Picasso.get().load("https://www.app-server.example/AdminPanel/upload/user/"+jsonObject1.getString("photo")).placeholder(R.drawable.players).into(dp);
                            Picasso.get().load("https://www.app-server.example/AdminPanel/upload/user/"+jsonObject1.getString("photo")).placeholder(R.drawable.players).into(MainActivity.dp1);
                            Picasso.get().load("https://www.app-server.example/AdminPanel/upload/user/"+jsonObject1.getString("photo")).placeholder(R.drawable.players).into(MainActivity.menu_button);

                        }

                        name.setText(jsonObject1.getString("team_name"));
                        matches_played.setText(jsonObject1.getString("matches_played"));
                        matches_wins.setText(jsonObject1.getString("matches_win"));
                        // Html.fromHtml turns the entity into a symbol that is placed before the
                        // invested amount; the other totals are shown as plain strings.
                        total_invest.setText(Html.fromHtml("&#8377")+jsonObject1.getString("total_invest"));
                        total_winnings.setText(jsonObject1.getString("total_winnings"));

                        // The refreshed record replaces the stored user, so the next read of the
                        // cached photo or identifier sees the new values.
                        SharedPrefManager.getInstance(getActivity()).userLogin(userDetail);

                    }

                    // Dismissed whether or not res was "success".
                    progressDialog.dismiss();



                } catch (JSONException e) {
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;

                progressDialog.dismiss();
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
