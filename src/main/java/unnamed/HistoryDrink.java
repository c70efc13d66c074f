package unnamed;

import java.util.Date;

/**
 * A drink of the old drink tab (table history_drink); read only to copy it into
 * water_intake_history.
 */
public class HistoryDrink {
    public int id;
    public int gId;
    public int bIcon;
    public int waterAmount;
    public Date timeDrink;
}
