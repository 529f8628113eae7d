/*
 * Stores two date strings: the last query date and the last terminal query date. The setters,
 * marked @Commit, write them through Favor-backed preferences.
 */
package cielo.orders.repository.remote.retrofit;

import com.cocosw.favor.AllFavor;
import com.cocosw.favor.Commit;

@AllFavor
public interface Settings {

    @Commit
    public void setLastQueryDate(final String lastQueryDate);

    public String getLastQueryDate();

    @Commit
    public void setLastTerminalQueryDate(final String lastTerminalQueryDate);

    public String getLastTerminalQueryDate();

}
