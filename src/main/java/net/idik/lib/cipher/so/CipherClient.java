/*
 * Static accessors that each pass one fixed key to CipherCore.get and return its result, giving
 * callers named entry points instead of raw keys. The class holds no state, so each call is an
 * independent lookup whose result depends only on CipherCore. The first two groups use
 * 32-character hex keys, split by fan_ and admob_ prefixes with it_ and nt_ variants per screen.
 * The last group uses readable keys, some of them path templates with brace placeholders that
 * callers must fill in.
 */
package net.idik.lib.cipher.so;

/**
 * Being final with a throwing constructor leaves static calls as the only way to use the class.
 */
public final class CipherClient {

    /**
     * Every new CipherClient() fails, so no instance can exist; a reflective
     * Constructor.newInstance surfaces the throw wrapped in InvocationTargetException.
     */
    public CipherClient() throws IllegalAccessException {
        throw new IllegalAccessException();
    }

    /**
     * Each accessor makes exactly one CipherCore.get call with its own key; the method names are
     * what callers depend on, so renaming one breaks its callers.
     */
    public static final String fan_it_achievement() {
        return CipherCore.get("1ed04f29f383a91a3d4897dac2c69801");
    }

    public static final String fan_it_drink_report() {
        return CipherCore.get("1be21e86f25c37a9c0885aa41324fd8c");
    }

    public static final String fan_it_exercise_config() {
        return CipherCore.get("22e9a4d5a20e29f83621938d4eda5bda");
    }

    public static final String fan_it_ranking() {
        return CipherCore.get("6d1aef7a268ce481f678ee4c830300d5");
    }

    public static final String fan_it_timeline() {
        return CipherCore.get("b04ec436de276a946625d81c4b6c41ac");
    }

    public static final String fan_nt_achievement() {
        return CipherCore.get("63adc58860913353ba09beb75c529efa");
    }

    public static final String fan_nt_bn_home() {
        return CipherCore.get("d183351e89a226c95b89384092614b4c");
    }

    public static final String fan_nt_bn_timeline() {
        return CipherCore.get("cd5958496ea9daa88a04c12032f4cb48");
    }

    public static final String fan_nt_drink_reminder() {
        return CipherCore.get("a2080e9b587a52d0b7a9cc33079b17eb");
    }

    public static final String fan_nt_drink_water() {
        return CipherCore.get("866e19a3d6dfaef5c3ec0cfd5bde977f");
    }

    public static final String fan_nt_exercise_history() {
        return CipherCore.get("7fe8211dd064a4e02a07869107b5a62f");
    }

    public static final String fan_nt_exercise_result() {
        return CipherCore.get("98e29926d9319f54f06ac229c701ecfc");
    }

    public static final String fan_nt_exit_app() {
        return CipherCore.get("e2816a272b6c2a591eae0b7a09ddd20c");
    }

    public static final String fan_nt_home() {
        return CipherCore.get("b03a6cfadab2a691ff955f6157b7c2e2");
    }

    public static final String fan_nt_home_gift() {
        return CipherCore.get("086c4278d40c2ee3e628c308ff8c6f88");
    }

    public static final String fan_nt_level() {
        return CipherCore.get("cb66939ec2b687ba9531b9bd28eba573");
    }

    public static final String fan_nt_message_center() {
        return CipherCore.get("ae7a6a26d49dabf55d46a5aa50a79c45");
    }

    public static final String fan_nt_splash() {
        return CipherCore.get("6ed367c713a5c775f79aca128d894eee");
    }

    public static final String fan_nt_timeline() {
        return CipherCore.get("a90e29725b49ef0ac06e60791600617d");
    }

    /**
     * The admob_ group covers a subset of the fan_ screens: ranking, bn_home, bn_timeline,
     * exercise_result, home_gift and level have only a fan_ accessor.
     */
    public static final String admob_it_achievement() {
        return CipherCore.get("31f99a7235919c9475f2ae79e8b80795");
    }

    public static final String admob_it_drink_report() {
        return CipherCore.get("57c6e3251433e2e4162a584bfb3cc54e");
    }

    public static final String admob_it_exercise_config() {
        return CipherCore.get("c504d2ea7479f4c4abd02bb244d59b81");
    }

    public static final String admob_it_timeline() {
        return CipherCore.get("97be9f8d71ead16f53f3098b6ed96426");
    }

    public static final String admob_nt_achievement() {
        return CipherCore.get("957b8a1d98d0d84af6c54ec5f7f46741");
    }

    public static final String admob_nt_drink_reminder() {
        return CipherCore.get("0836af53e3f34eb20fcbd2bf3f9eaf80");
    }

    public static final String admob_nt_drink_water() {
        return CipherCore.get("428debbe4273789bb9d96f578a3c6d02");
    }

    public static final String admob_nt_exercise_history() {
        return CipherCore.get("85926167e669f0f1d3163be846333187");
    }

    public static final String admob_nt_exit_app() {
        return CipherCore.get("bc6494378a9cb8508e4e8a162e9d8a3f");
    }

    public static final String admob_nt_home() {
        return CipherCore.get("940dce7ae62655f7f84fd1d5c6e94c9d");
    }

    public static final String admob_nt_message_center() {
        return CipherCore.get("8a5bc01e360396c68664061b559be13d");
    }

    public static final String admob_nt_splash() {
        return CipherCore.get("d43b2ef5e8ab1cf73bbf2adcaf17e626");
    }

    public static final String admob_nt_timeline() {
        return CipherCore.get("2853a841dea2fccf931c00e0f038dab9");
    }

    /*
     * The accessors below were missing. Their keys are the replacement server's paths relative to
     * the API base URL (stubs/server), which CipherCore hands back unchanged; the server takes any
     * access key and any Garmin consumer key.
     */
    public static final String access_key() {
        // From here on the keys are readable strings, and nothing in this class checks or
        // transforms them before the lookup.
        return CipherCore.get("access_key");
    }

    public static final String k_sub_pro() {
        return CipherCore.get("k_sub_pro");
    }

    public static final String gm_consume_key() {
        return CipherCore.get("gm_consume_key");
    }

    public static final String gm_consume_secret() {
        return CipherCore.get("gm_consume_secret");
    }

    /**
     * The request-token and access-token paths are separate accessors, so a caller can fetch each
     * one on its own.
     */
    public static final String gm_request_token() {
        return CipherCore.get("garmin/request_token");
    }

    public static final String gm_access_token() {
        return CipherCore.get("garmin/access_token");
    }

    /**
     * The key ends with "oauth_token=", so the caller appends the token value directly: appending
     * "abc" gives "garmin/confirm?oauth_token=abc".
     */
    public static final String gm_confirm_token() {
        return CipherCore.get("garmin/confirm?oauth_token=");
    }

    public static final String gm_user_id() {
        return CipherCore.get("garmin/user_id");
    }

    public static final String gm_logout() {
        // The method name says logout but the key is the registration path, so search by method
        // name rather than path when tracing callers.
        return CipherCore.get("garmin/registration");
    }

    /** {start} and {end} in epoch seconds. */
    public static final String gm_activity_detail_api() {
        // Callers substitute {start} and {end} as plain text; for example start 0 and end 86400
        // request a one-day window.
        return CipherCore.get("garmin/activityDetails?start={start}&end={end}");
    }

    public static final String map_stastic_api() {
        // All five placeholders, {pr_center}, {pr_zoom}, {pr_polyline}, {mk_start} and {mk_end},
        // stay literal in the returned string until the caller replaces them.
        return CipherCore.get("garmin/staticmap?center={pr_center}&zoom={pr_zoom}&path={pr_polyline}&start={mk_start}&end={mk_end}");
    }
}
