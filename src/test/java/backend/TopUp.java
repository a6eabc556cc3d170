package backend;

import com.alibaba.fastjson.JSONObject;

/** Tops up a registered user's balance (财豆) on the backend stand-in: test code alone, as payments answer unpaid. */
public class TopUp {

    public static void credit(Backend b, String phone, long amount) {
        Store st = b.store();
        synchronized (st) {
            Store.User u = st.byPhone.get(phone);
            if (u == null) throw new IllegalArgumentException("no user " + phone);
            u.balance += amount;
            u.credits.add(Backend.obj("amount", amount, "time", st.now()));
        }
    }
}
