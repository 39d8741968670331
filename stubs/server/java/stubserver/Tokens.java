// Part of the stand-in for the app's own server (see AppServer): free tokens for a watched ad, with
// a wait between claims and a number of claims a day.
package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tokens {

    /** The ad type handed out: 1 rewarded, 2 interstitial, else native. */
    public int adType = 1;
    /** Whether an ad is there to hand out (is_display_ads). */
    public boolean adsAvailable = true;
    public long tokensPerAd = 20;
    /** The wait after a claim until the next (receive_time, seconds). */
    public int waitSeconds = 60;
    public int claimsPerDay = 5;

    private int adSeq;

    Tokens(AppServer server) {
        server.route("/ads/token", call -> {
            check(call.user);
            AppServer.AdsData ad = new AppServer.AdsData();
            if (adsAvailable) {
                ad.ads_firm = 1;
                ad.ads_id = "ad-" + (++adSeq);
                ad.ads_type = adType;
                ad.is_display_ads = 1;
                call.user.adsOut.add(ad.ads_id);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ads_data", ad);
            return data;
        });
        server.route("/ads/token_callback", call -> {
            AppServer.User user = call.user;
            if (!user.adsOut.contains(call.field("ads_id"))) throw new AppServer.Refused("This ad was not handed out or is already claimed");
            long added = 0;
            if (call.field("status").equals("1")) {
                check(user);
                added = tokensPerAd;
                user.token_num += added;
                user.claimsToday++;
                user.claimAt = System.currentTimeMillis() + waitSeconds * 1000L;
                user.is_draw = user.claimsToday < claimsPerDay ? 1 : 0;
            }
            user.adsOut.remove(call.field("ads_id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token_num", user.token_num);
            data.put("add_token_num", added);
            data.put("receive_time", secondsLeft(user));
            return data;
        });
    }

    /** A new day allows claims again. */
    static void newDay(AppServer.User user) {
        long today = LocalDate.now().toEpochDay();
        if (user.claimDay != today) {
            user.claimDay = today;
            user.claimsToday = 0;
            user.is_draw = 1;
        }
    }

    private static void check(AppServer.User user) throws AppServer.Refused {
        newDay(user);
        if (user.is_logout == 1) throw new AppServer.Refused("Please log in again");
        if (user.is_draw != 1) throw new AppServer.Refused("No more free tokens today");
        int left = secondsLeft(user);
        if (left > 0) throw new AppServer.Refused("Please wait " + left + "s");
    }

    private static int secondsLeft(AppServer.User user) {
        long left = user.claimAt - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }
}
