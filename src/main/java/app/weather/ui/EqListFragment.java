/*
 * Downloads a JSON array from a configured URL and shows its entries in a list, with a spinning
 * overlay while work runs. onActivityCreated looks up the views and calls loadEqList, which starts
 * FetchEqListTask. That task arms a 40-second timer, keeps a valid response in eqData, and on
 * success hands it to loadItems. loadItems stores the text in itemsJson and starts
 * LoadEqItemsTask, which builds EqItem objects off the main thread and installs an EqItemAdapter.
 * The tasks pass data through the fragment's fields rather than through task results.
 */
package app.weather.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.weatherclock.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class EqListFragment extends Fragment {
    public RelativeLayout loadingLayout;
    public ImageView spinnerImage;
    public ListView listView;
    public EqFragmentListener listener;
    /**
     * Set to the running FetchEqListTask in its onPreExecute, so that the timeout timer and
     * onPostExecute can both cancel it.
     */
    public AsyncTask<Void, Integer, Boolean> fetchTask = null;
    /**
     * Written on the background thread only when the response parses as a JSON array. It stays
     * null otherwise, and onPostExecute treats null as failure.
     */
    public String eqData = null;
    public String itemsJson=null;
    /**
     * Started for each fetch and cancelled on the failure paths and after a successful loadItems
     * call. If it is still running after 40 seconds, it cancels the fetch itself.
     */
    public CountDownTimer timeoutTimer;
    public EqListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eq_list, container, false);
    }

    public class FetchEqListTask extends AsyncTask<Void, Integer, Boolean> {
        public NetworkUtil network = new NetworkUtil();
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            fetchTask = this;
            showLoading();
            // The timer runs 40000 ms with 1000 ms ticks. The ticks do nothing; only onFinish
            // matters. When it fires, a toast is shown if an activity is attached, the task is
            // cancelled and the overlay is hidden.
            timeoutTimer = new CountDownTimer(40000, 1000) {

                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    //cancel task after 40 seconds & show toast
                    if (getActivity() != null){
                        Toast.makeText(getActivity(),"دریافت اطلاعات زیاد طول کشید! لطفا اتصال اینترنت خود را بررسی نمایید",Toast.LENGTH_LONG).show();
                    }
                    fetchTask.cancel(true);
                    hideLoading();
                }
            };
            timeoutTimer.start();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // getActivity() is checked again because the fragment may have been detached while the
            // task waited. Without an activity no request is sent and eqData stays null.
            if (getActivity() != null && network.isNetworkAvailable(getActivity())) {
                HttpRequest request = new HttpRequest(network.getConfigString(getActivity(), "eq_list_url"));
                try {
                    // A failed send is only logged. The response check below then decides whether
                    // anything is kept.
                    request.send(HttpRequest.Method.GET);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (request.getResponse() != null && isValidJson(request.getResponse())) {
                    eqData = request.getResponse();
                }
            }
            // The result is always null, so onPostExecute decides success from eqData instead.
            return null;
        }

        @Override
        public void onPostExecute(Boolean resultCode) {

            // Null, empty or whitespace-only data counts as failure. The code shows a toast, stops
            // the timer so it cannot fire later, and hides the overlay.
            if(eqData == null || eqData.trim().equals("")){
                if (getActivity()!=null) {
                    Toast.makeText(getActivity(), "مشکلی پیش آمده است، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                }
                fetchTask.cancel(true);
                if(timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                hideLoading();
            }else{
                // On success the overlay stays visible here, because LoadEqItemsTask hides it when
                // it finishes. The timer is cancelled only if loadItems returns without throwing.
                if(isValidJson(eqData)){
                    eqData = network.prepareJson(eqData);
                    //load items here
                    try{
                        loadItems(eqData);
                        fetchTask.cancel(true);
                        if(timeoutTimer != null) {
                            timeoutTimer.cancel();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    if (getActivity()!=null) {
                        Toast.makeText(getActivity(), "مشکلی پیش آمده است، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    }
                    fetchTask.cancel(true);
                    if(timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    hideLoading();
                }
            }

        }
    }

    public class LoadEqItemsTask extends AsyncTask<Void, Integer, Boolean> {
        public ArrayList<EqItem> items = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Removes the old adapter so that stale rows are not shown while the new list is
            // built.
            listView.setAdapter(null);
            listView.invalidate();
            showLoading();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            if (itemsJson != null && getActivity()!=null) {
                // itemsJson is set by loadItems before this task starts. If it is null, items
                // stays an empty list and a toast follows.
                items = new EqItemLoader().load(getActivity(), itemsJson);
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean resultCode) {
            // An empty list from EqItemLoader gets the same retry toast as a failed fetch. In
            // every case the overlay is hidden at the end.
            if(items!=null && items.size()!=0){
                if(getActivity()!=null){
                    EqItemAdapter adapter = new EqItemAdapter(getActivity(), R.layout.eq_item, items);
                    listView.setAdapter(adapter);
                    listView.setDivider(null);
                    listView.setDividerHeight(0);
                }
            }else{
                if (getActivity()!=null) {
                    Toast.makeText(getActivity(), "مشکلی پیش آمده است، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                }
            }
            hideLoading();
        }
    }

    public void loadEqList(){
        NetworkUtil network = new NetworkUtil();
        if (getActivity()!=null) {
            if (network.isNetworkAvailable(getActivity())) {
                // On API 11 and later, executeOnExecutor runs the task on the shared thread pool,
                // in parallel with other AsyncTasks, instead of the serial default queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new FetchEqListTask().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new FetchEqListTask().execute();
                }
            } else {
                if (getActivity()!=null) {
                    // This branch runs only when there is no network. No task starts, so the
                    // overlay is never shown.
                    Toast.makeText(getActivity(), "اتصال اینترنتی یافت نشد", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true only when the text parses as a JSON array. A JSON object or malformed text
     * yields false because the JSONException is swallowed.
     */
    public boolean isValidJson(String jsonStr){
        boolean isJSONValid = false;
        try {
            new JSONArray(jsonStr);
            isJSONValid = true;
        } catch (JSONException ex) {

        }
        return  isJSONValid;
    }
    public void startSpinner(){
        // Rotates around the image centre from 0 to 20000 degrees over 300000 ms, which is five
        // minutes. Each setInterpolator call replaces the previous one, so the
        // DecelerateInterpolator set last is the one used. fillAfter holds the final angle until
        // hideLoading clears the animation.
        RotateAnimation rotate = new RotateAnimation(0f, 20000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setDuration(300000);
        rotate.setFillAfter(true);
        spinnerImage.startAnimation(rotate);
    }
    /**
     * The check runs on prepareJson(JsonData), but the raw JsonData is what is stored in itemsJson.
     */
    public void loadItems(String JsonData){
        NetworkUtil network = new NetworkUtil();
        String json=null;

        if(isValidJson(network.prepareJson(JsonData))){

            json=JsonData;

            if(json!=null){
                try {
                    itemsJson=json;
                    // itemsJson must be assigned before the task starts, because its
                    // doInBackground reads the field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new LoadEqItemsTask().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new LoadEqItemsTask().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // bringToFront raises the overlay above its siblings so that it covers the list while it
        // is visible.
        loadingLayout.bringToFront();
        startSpinner();
    }

    public void hideLoading() {
        // INVISIBLE keeps the overlay's layout space. Clearing the animation stops the rotation
        // that startSpinner began.
        loadingLayout.setVisibility(View.INVISIBLE);
        spinnerImage.clearAnimation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Views
        loadingLayout = getView().findViewById(R.id.loading_frame);
        spinnerImage = getView().findViewById(R.id.img_loading_spinner);
        listView = getView().findViewById(R.id.EqListView);
        // The list is loaded only after the three views are assigned, because
        // FetchEqListTask.onPreExecute calls showLoading, which uses them.
        loadEqList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement EqFragmentListener; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof EqFragmentListener) {
            listener = (EqFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface EqFragmentListener {
    }

}
