/*
 * Keeps one user's profile and account figures as strings fixed at construction and read back
 * through getters. Only dp can change afterwards, because it is the one public field; the rest are
 * private with no setters.
 */
package digi.coders.myplaying11.model;

/**
 * The signed-in user, in the order SharedPrefManager stores and reads the fields.
 */
public class UserDetail {

    /**
     * Amounts and counts such as wallet, total_invest and matches_played are Strings, so any
     * arithmetic needs the caller to parse them first.
     */
    private String id, name, mobile, email, referral_code, team_name, dob, address, city, pincode, state, country, gender, wallet, total_invest, total_winning, matches_played, matches_win, use_referral_code, date, password, add_amount, win_amount;
    /**
     * Public, so code may read or replace it directly as well as through getDp.
     */
    public String dp;

    /**
     * Parameter order differs from the field declarations: dp is the seventh argument, between
     * team_name and dob. All 24 are Strings, so a misplaced argument compiles and yields a wrong
     * field.
     */
    public UserDetail(String id, String name, String mobile, String email, String referral_code, String team_name, String dp, String dob, String address, String city, String pincode, String state, String country, String gender, String wallet, String total_invest, String total_winning, String matches_played, String matches_win, String use_referral_code, String date, String password, String add_amount, String win_amount) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.referral_code = referral_code;
        this.team_name = team_name;
        this.dp = dp;
        this.dob = dob;
        this.address = address;
        this.city = city;
        this.pincode = pincode;
        this.state = state;
        this.country = country;
        this.gender = gender;
        this.wallet = wallet;
        this.total_invest = total_invest;
        this.total_winning = total_winning;
        this.matches_played = matches_played;
        this.matches_win = matches_win;
        this.use_referral_code = use_referral_code;
        this.date = date;
        this.password = password;
        this.add_amount = add_amount;
        this.win_amount = win_amount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getDp() {
        return dp;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getWallet() {
        return wallet;
    }

    public String getTotal_invest() {
        return total_invest;
    }

    public String getTotal_winning() {
        return total_winning;
    }

    public String getMatches_played() {
        return matches_played;
    }

    public String getMatches_win() {
        return matches_win;
    }

    public String getUse_referral_code() {
        return use_referral_code;
    }

    /**
     * date holds whatever the builder passes in that slot; nothing here parses or checks it.
     */
    public String getDate() {
        return date;
    }

    public String getPassword() {
        return password;
    }

    /**
     * add_amount and win_amount are separate fields from wallet; this class does not relate them,
     * so any total is computed by the caller.
     */
    public String getAdd_amount() {
        return add_amount;
    }

    public String getWin_amount() {
        return win_amount;
    }
}
