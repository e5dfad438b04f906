/*
 * Shows elapsed time as HH:MM:SS in an inflated text view. start parses a start timestamp from
 * Datatimes and posts a runnable. Every 500 ms the runnable parses the current time from ZUtils,
 * subtracts, and shows the difference; stop removes the pending runnable. Both timestamps must
 * match the yyyy-MM-dd HH:mm:ss pattern set in init.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import garneno.apemoon.com.jrmspeek.util.Datatimes;

public class LEDView extends LinearLayout {
    /**
     * Pads hours, minutes and seconds to two digits each.
     */
    private static final String DATE_FORMAT = "%02d:%02d:%02d";
    /**
     * Refresh interval in milliseconds.
     */
    private static final int REFRESH_DELAY = 500;
    private TextView timeView;
    private SimpleDateFormat df = null;
    private Date date = null;
    private Handler mHandlers = new Handler();
    /**
     * Reschedules itself only after a successful update; a parse error, or a null start date after
     * start failed to parse, returns early and freezes the display.
     */
    private Runnable mTimeRefreshers = new Runnable() {
        @Override
        public void run() {
            long hours;
            long minutes;
            long second;
            try {
                Date now = df.parse(ZUtils.getNowTimes());
                long diff = now.getTime() - date.getTime();
                // Whole days are dropped from the display. For example, 90,061,000 ms gives days
                // 1, hours 25 - 24 = 1, minutes 1501 - 1440 - 60 = 1 and seconds 90061 - 86400 -
                // 3600 - 60 = 1, shown as 01:01:01.
                long days = diff / (1000 * 60 * 60 * 24);
                // hours, minutes and seconds shown within the current day
                hours = diff / (1000 * 60 * 60) - days * 24;
                minutes = diff / (1000 * 60) - days * 24 * 60 - hours * 60;
                second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                String curentTime = String.format(DATE_FORMAT, hours, minutes, second);
                timeView.setText(curentTime);
                mHandlers.postDelayed(this, REFRESH_DELAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public LEDView(Context context) {
        super(context);
        init(context);
    }


    public LEDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public LEDView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Inflates the layout into this view and creates the parser used by start and the runnable;
     * all three constructors call it.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ledview, this);
        timeView = (TextView) view.findViewById(R.id.ledview_clock_time);
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }


    public void start() {
        try {
            date = df.parse(Datatimes.getStartTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandlers.post(mTimeRefreshers);
    }


    public void stop() {
        mHandlers.removeCallbacks(mTimeRefreshers);
    }


    /**
     * Returns the last time shown, for example the elapsed reading left after stop.
     */
    public String gettimeView() {
        return timeView.getText().toString();
    }
}
