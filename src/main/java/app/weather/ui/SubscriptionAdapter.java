/*
 * Shows one row per Topic, with its label and an alert on/off icon that reflects the state stored
 * in topicStore. Each row gets a ToggleClickListener that holds this adapter, the row position,
 * the icon and a one-element state array. EnableAlertListener and DisableAlertListener reach back
 * through it to settings, topicStore, topics, context and showPlayServicesDialog. The adapter
 * therefore keeps these as public fields and serves as the shared context for the alert toggling
 * flow.
 */
package app.weather.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.app.weatherclock.R;

import java.util.ArrayList;

public class SubscriptionAdapter extends ArrayAdapter<Topic> {
    public Context context;
    public int layoutRes;
    /**
     * Used by the enable and disable listeners to check the network before changing a
     * subscription.
     */
    public NetworkUtil settings;
    /**
     * Holds the per-topic enabled flag. getView reads it, and the enable and disable listeners
     * write it.
     */
    public CityRepository topicStore;
    public ArrayList<Topic> topics;
    public SubscriptionAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Topic> data) {
        super(context, resource, data);
        settings = new NetworkUtil();
        topicStore = new CityRepository();
        this.context=context;
        layoutRes=resource;
        topics=data;
        setupHandler();

    }

    /**
     * Offers to install or update Google Play services. The positive button first tries the
     * market: scheme. If no app handles that scheme, ActivityNotFoundException falls back to the
     * Play Store web page. The negative button has an empty handler, so it only closes the dialog.
     */
    public void showPlayServicesDialog(){
        final AlertDialog dialog =
                new AlertDialog.Builder(context).create();

        dialog.setMessage("خطا: کاربر گرامی، به نظر می\u200cرسد سرویس گوگل پلی یا همان Google Play Services در گوشی شما به\u200cروز نیست یا نصب نشده است. برای استفاده بهتر از هواشناس لطفا آخرین نسخه را از بازار یا گوگل پلی دانلود نموده و سپس در بخش حسابهای اندروید، وارد حساب گوگل خود شوید.");
        dialog.setIcon(android.R.drawable.ic_menu_info_details);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE," نصب کن ",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.google.android.gms" )));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.gms")));
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE," بی\u200cخیال ",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
        // The message and button views are looked up after show(), because the AlertDialog creates
        // its content views then. Fonts and sizes are applied only when all three views are found,
        // so on a layout without them the dialog keeps its default style.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "yekan.ttf");
        TextView messageText = dialog.findViewById(android.R.id.message);
        TextView btn1 = dialog.findViewById(android.R.id.button1);
        TextView btn2 = dialog.findViewById(android.R.id.button2);
        if(messageText!=null &&btn1!=null &&btn2!=null){
            messageText.setTypeface(font);
            btn1.setTypeface(font);
            btn2.setTypeface(font);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            messageText.setTextColor(Color.parseColor("#565656"));
            btn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            btn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }
    }
    public final void setupHandler() {
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        refresh();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Get Layout
        View view;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh views and its own listener.
        view = inflater.inflate(layoutRes,parent,false);
        // The state is a one-element array, so a listener holding it can change the value after
        // getView returns, and the next tap sees the new state.
        final Boolean[] states = {false};

        //Views
        TextView listItem = view.findViewById(R.id.listItem);
        ImageView icon=view.findViewById(R.id.img);

        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "yekan.ttf");
        listItem.setTypeface(myFont);

        // The topic key is stored as the row's tag, so code that has the row view can find which
        // topic it belongs to.
        view.setTag(topics.get(position).key);

        //Set data to views
        listItem.setText(String.valueOf(topics.get(position).label));

        //get alert state of the topic
        states[0] = topicStore.isEnabled(context,topics.get(position).key);


        // The icon shows the stored state at the time the row is drawn. The listeners later switch
        // it directly without redrawing the list.
        if (states[0]) {
            icon.setImageResource(R.drawable.alert_on_icon);
        } else {
            icon.setImageResource(R.drawable.alert_off_icon);
        }
        ToggleClickListener clickListener = new ToggleClickListener(this, states, position,icon);
        view.setOnClickListener(clickListener);

        return view;
    }


    public void refresh() {

    }
}
