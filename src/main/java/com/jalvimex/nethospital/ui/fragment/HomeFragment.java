/*
 * Builds the home screen and fills it from one network request. onActivityCreated finds the views
 * and wires their clicks, asks NetworkHelper for home data under request code DEPARTMENT_DATA,
 * then binds adapters to the fragment's own lists. OnNetOperateSuccess later clears and refills
 * those same lists in place, rebuilds the image carousel from the rolling news, and decides
 * whether to show the notice bar by comparing the first notice's id with the one saved under
 * "noticeID". Over-scroll events from the scroll container drive setTitleAlpha, which fades in the
 * title bar and search box. The current user is read at startup and again on each resume, and it
 * decides where the my-record entry leads.
 */
package com.jalvimex.nethospital.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.DepartmentList;
import com.jalvimex.nethospital.common.entity.DiseaseList;
import com.jalvimex.nethospital.common.entity.HomeAdvertisement;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.entity.NoticeList;
import com.jalvimex.nethospital.common.entity.RollingNewsList;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.HomedataVo;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.handler.MeFragmentHandler;
import com.jalvimex.nethospital.common.runnable.NetworkHelper;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.ColorUtils;
import com.jalvimex.nethospital.common.util.ImageCycleView;
import com.jalvimex.nethospital.common.util.ImageLoaderHelper;
import com.jalvimex.nethospital.common.util.SharedPreferencesUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.DepartmentHome;
import com.jalvimex.nethospital.ui.DiseaseHome;
import com.jalvimex.nethospital.ui.DoctorHome;
import com.jalvimex.nethospital.ui.HospitalHome;
import com.jalvimex.nethospital.ui.MainActivity;
import com.jalvimex.nethospital.ui.NewsInfoDetailActivity;
import com.jalvimex.nethospital.ui.PregnantmotherActivity;
import com.jalvimex.nethospital.ui.ReservationActivity;
import com.jalvimex.nethospital.ui.SearchActivity;
import com.jalvimex.nethospital.ui.WaitForCallActivity;
import com.jalvimex.nethospital.ui.adapter.DepartmentAdapter;
import com.jalvimex.nethospital.ui.adapter.HomeAdvertisementViewPagerAdapter;
import com.jalvimex.nethospital.ui.adapter.MediaFocusNewsadapter;
import com.jalvimex.nethospital.ui.base.BaseFragment;
import com.jalvimex.nethospital.ui.login.LoginActivity;
import com.jalvimex.nethospital.ui.me.BookManagerActivity;
import com.jalvimex.nethospital.ui.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements NetworkHelper.OnNetOperateResponseListener {
    /**
     * Request code sent with getHomedata and matched in OnNetOperateSuccess; any other code is
     * ignored there.
     */
    public static final int DEPARTMENT_DATA=100;
    public static final String TAG="test";
    private GridView department;
    private GridView diseaseList;
    private View llSearch;
    private View rlTitle;
    private ListView lv_news;
    private List<HomeAdvertisement> homeAdvertisements;
    private HomeAdvertisementViewPagerAdapter homeAdvertisementViewPagerAdapter;
    private MeFragmentHandler mHandler;
    private ImageCycleView cyleView;
    SimpleAdapter adap;
    DepartmentAdapter adapter;
    MediaFocusNewsadapter mediadapter;
    // 主页些医院主要科室
    ArrayList<DepartmentList> departList = new ArrayList<>();
    ArrayList<RollingNewsList> rollingNewsLists=new ArrayList<>();
    HomedataVo data;
    ArrayList<DiseaseList> diseaseLists;
    List<Map<String,Object>> diseaseShowNamedata=new ArrayList<Map<String,Object>>() ;
    private LinearLayout layout_news_more_ll,layout_paidui,yunma;
    private LinearLayout mLayout_fast_yy,layout_my_record;
     private LinearLayout notice;
    private TextView noticetext;
    private LinearLayout layout_search;
    private ObservableScrollView svContainer;
    private ArrayList<MediaFocusNewsList> mNormalNews = new ArrayList<>();
  private   User    user;
    private ObservableScrollView.ScrollChangedListener scollChangedListener = new ObservableScrollView.ScrollChangedListener() {
        @Override
        public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
            Log.e(TAG, "onScrollChanged: "+oldt );
            setTitleAlpha(oldt);
        }
    };
    private String Message;
    private String messageID;

    /**
     * Registered on svContainer in initView; its topScroll value is what drives the header fade.
     */
    private ObservableScrollView.OverScrolledListener overScrolledListener = new ObservableScrollView.OverScrolledListener() {
        @Override
        public void onOverScrolled(int scrollY, int topScroll) {
            Log.e(TAG, "onOverScrolled: "+topScroll );
            setTitleAlpha(topScroll);
        }
    };
    /**
     * Maps a scroll offset to header transparency: the offset is clamped to 0..300, with anything
     * under 10 treated as 0 so a tiny drag leaves the header clear, then scaled to an alpha of
     * 0..255.
     */
    private void setTitleAlpha(int dtY){

        if(dtY>300)dtY=300;
        else if (dtY<10)dtY=0;
        // Integer math: 300 gives 255, 150 gives 127, and 10 gives 8.
        int alpha=dtY*0xff/300;

        // The title bar keeps its base color and only its alpha follows the scroll.
        int colorTitile= ColorUtils.modifyAlpha(0xff2ab2a8,alpha);
        rlTitle.setBackgroundColor(colorTitile);

        // 0xcc is 204, so the search box alpha runs from 204 at the top to 255 at full scroll; for
        // alpha 127 it is (int)(204+25.4) = 229.
        int defubttonAlpha= (int) (0xcc+0.2*alpha);
        // The search layout's background must be a GradientDrawable or this cast throws; the new
        // color is set directly on that drawable.
        GradientDrawable bgShape = (GradientDrawable) llSearch.getBackground();
        int colorSearch=ColorUtils.modifyAlpha(0xffeeeeee,defubttonAlpha);
        bgShape.setColor(colorSearch);
    }
    /**
     * Carousel image URLs and matching type strings, filled index by index from rollingNewsLists
     * so carousel position i refers to rollingNewsLists entry i.
     */
    ArrayList<String> urlList = new ArrayList<>();
    ArrayList<String> imageDescList = new ArrayList<>();
    /**
     * Replaced by the list from each response; the notice click handler reads its first element at
     * the moment of the tap.
     */
    ArrayList<NoticeList> noticeLists=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_fragment_home_layout,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        setadapter();

    }
        //获取网络数据
    private void initData (){

        // Snapshot of the logged-in user read by the my-record click; onResume refreshes it.
        user=HiApplcation.getInstance().getCurrentUser();

             // The reply comes back through this fragment's listener methods, keyed by
             // DEPARTMENT_DATA.
             NetworkHelper.getHomedata(DEPARTMENT_DATA,this);


    }

     //科室、病症热搜、新闻适配
    private void setadapter() {

        String[] from = new String[] { "text" };//Map的key值
        int[] to = new int[] { R.id.diseaseList_item };//R:布局中的字段名称
        // Each map's "text" value is written into the diseaseList_item view of item_diseaselist.
        adap =new SimpleAdapter(getActivity(), diseaseShowNamedata, R.layout.item_diseaselist, from, to);
        // All three adapters wrap the very list objects that OnNetOperateSuccess clears and
        // refills, so a data change only needs notifyDataSetChanged; assigning new list objects to
        // these fields would leave the adapters showing the old ones.
        adapter = new DepartmentAdapter(getActivity(),departList);
        mediadapter=new MediaFocusNewsadapter(getActivity(),mNormalNews);
        department.setAdapter(adapter);
        diseaseList.setAdapter(adap);
        lv_news.setAdapter(mediadapter);

        department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DepartmentHome.class);
                // Ids and names are turned into strings by concatenation, so a null becomes the
                // text "null".
                intent.putExtra("deptId",departList.get(position).getDeptId()+"");
                intent.putExtra("deptName",departList.get(position).getDeptName()+"");
                startActivity(intent);
            }
        });
        diseaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // diseaseLists and diseaseShowNamedata are built in the same order from one
                // response, so the clicked position indexes both.
                Intent intent = new Intent(getActivity(), DiseaseHome.class);
                intent.putExtra("diseaseId",diseaseLists.get(position).getDiseaseId()+"");
                // The deptName extra carries the grid's displayed text, the disease show name.
                intent.putExtra("deptName",diseaseShowNamedata.get(position).get("text")+"");
                intent.putExtra("diseaseName",diseaseLists.get(position).getDiseaseName()+"");
                startActivity(intent);
            }
        });
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent ruleintent=new Intent(getActivity(),NewsInfoDetailActivity.class);
                // The detail page URL is the news base URL plus the static detail page, with the
                // item's newsId as the id parameter.
                ruleintent.putExtra("url", Constants.PRODUCT_NEWS_BASE_URL+"/static/news/detail.html?id="+mNormalNews.get(position).getNewsId());
                ruleintent.putExtra("title",mNormalNews.get(position).getTitle());
                startActivity(ruleintent);
            }
        });
    }


    private void initView() {
        View llHome = findViewById(R.id.ll_home);
        llHome.setFocusable(true);
        llHome.setFocusableInTouchMode(true);
        llHome.requestFocus();
        rlTitle=findViewById(R.id.rl_title);
        llSearch=findViewById(R.id.layout_search);
        // Called before any scroll so the header starts with a clear title bar and a search alpha
        // of 204; it needs rlTitle and llSearch, found just above.
        setTitleAlpha(0);
        svContainer=(ObservableScrollView)findViewById(R.id.sv_container);
        svContainer.setOverScrolledListener(overScrolledListener);

        notice= (LinearLayout) findViewById(R.id.noticeLists);
        noticetext= (TextView) findViewById(R.id.text_notice);
        layout_paidui= (LinearLayout) findViewById(R.id.layout_paidui);
        layout_my_record= (LinearLayout) findViewById(R.id.layout_my_record);

        cyleView = (ImageCycleView) findViewById(R.id.cycleView);
        department= (GridView) findViewById(R.id.departments);
        diseaseList= (GridView) findViewById(R.id.diseaseList);

        lv_news = (ListView) findViewById(R.id.lv_news);
        yunma = (LinearLayout) findViewById(R.id.yunma);
        yunma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),PregnantmotherActivity.class);
                startActivity(intent);
            }
        });

        layout_paidui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(getActivity(), WaitForCallActivity.class);
                startActivity(loginIntent);
            }
        });

        layout_my_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user or an empty token counts as logged out. In that case every
                // activity except MainActivity is finished and LoginActivity opens with source
                // "home_my_record"; otherwise the booking manager opens.
                if (user ==null || !StringUtil.isNotEmpty(user.getTOKEN())){
                    AppManager.getAppManager().finishAllExceptActivity(MainActivity.class);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    String source = "home_my_record";
                    intent.putExtra("source",source);
                    startActivity(intent);
                }else {
                    Intent bookIntent = new Intent(getActivity(), BookManagerActivity.class);
                    startActivity(bookIntent);
                }
            }
        });


        initHeadView();
    }

    /**
     * Rebuilds the carousel from the parallel lists built in OnNetOperateSuccess and restarts
     * cycling; it runs again on every successful load that has rolling news.
     */
    public void initCarsuelView(ArrayList<String> imageDescList , ArrayList<String> urlList){

        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                // The carousel position is used directly as an index into rollingNewsLists, which
                // holds the items the carousel was built from. A null type ignores the tap, as
                // does any type other than the four handled.
                String type = rollingNewsLists.get(position).getType();
                if (type != null) {
                    switch (type){
                        case "h5":
                            Intent ruleintent=new Intent(getActivity(),NewsInfoDetailActivity.class);
                            // h5 items open their link in the in-app news page under a fixed
                            // title.
                            ruleintent.putExtra("url", ""+ rollingNewsLists.get(position).getLink());
                            ruleintent.putExtra("title","健康资讯");
                            startActivity(ruleintent);
                            break;
                        case "hospital":
                            Intent intent = new Intent(getActivity(), HospitalHome.class);
                            intent.putExtra("hospitalId", ""+rollingNewsLists.get(position).getSourceId());
                            startActivity(intent);
                            break;
                        case "disease":
                            // sourceId must hold at least two comma-separated parts: for
                            // "7,Asthma" the disease id is "7", and "Asthma" is passed as both
                            // deptName and diseaseName.
                            String [] id=rollingNewsLists.get(position).getSourceId().split(",");

                            Intent in = new Intent(getActivity(), DiseaseHome.class);
                            in.putExtra("diseaseId", ""+id[0]);
                            in.putExtra("deptName",""+id[1]);
                            in.putExtra("diseaseName",""+id[1]);
                            startActivity(in);
                        break;
                        case "doctor":
                            Intent intentdoc = new Intent(getActivity(), DoctorHome.class);
                            intentdoc.putExtra("doctorId", ""+rollingNewsLists.get(position).getSourceId());
                            startActivity(intentdoc);
                            break;
                            default:
                                break;
                    }
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Image loading for each carousel URL is handed to ImageLoaderHelper.
                ImageLoaderHelper.getInstance(getActivity()).loadImage(imageURL, imageView);// 此处本人使用了ImageLoader对图片进行加装！
            }
        };

        // 传入图片描述的List、按顺序排列的网络图片url集合和图片轮播的点击监听器
        cyleView.setImageResources(imageDescList, urlList,mAdCycleViewListener);
        cyleView.startImageCycle();


    }

    /**
     * Returns 0 for a null context; otherwise it returns the display height in pixels from the
     * application resources.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    private void initHeadView() {
        // Five empty placeholder ads back the advertisement adapter before any data exists.
        homeAdvertisements = new ArrayList<HomeAdvertisement>();
        for (int i = 0; i < 5; i++) {
            HomeAdvertisement ad = new HomeAdvertisement();
            homeAdvertisements.add(ad);
        }

        homeAdvertisementViewPagerAdapter = new HomeAdvertisementViewPagerAdapter(getActivity(), homeAdvertisements);
        // With the five placeholders, the dot loop in initHeadViewData runs five times.
        initHeadViewData();
        layout_news_more_ll = (LinearLayout) findViewById(R.id.layout_news_more_ll);
        // Switches the host MainActivity to tab index 2 rather than starting a new screen; the
        // cast fails if the host is another activity.
        layout_news_more_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).changeTab(2);
            }
        });
        mLayout_fast_yy = (LinearLayout) findViewById(R.id.layout_fast_yy);
        mLayout_fast_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReservationActivity.class);
                startActivity(intent);
            }
        });
        // Same view as llSearch, whose background setTitleAlpha tints.
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPreExecute(int requestCode) {
    }

    @Override
    public void OnNetOperateSuccess(int requestCode, Object result) {
        switch (requestCode){
            case DEPARTMENT_DATA:

               data= (HomedataVo) result;
                // A null result leaves the whole screen unchanged.
                if(data==null){
                    break;
                }

                if(data.getDepartmentList()!=null) {

                    List<DepartmentList> departmentList= data.getDepartmentList();
                    departList.clear();
                    departList.addAll(departmentList);
                    adapter.notifyDataSetChanged();
                }
                if(data.getRollingNewsList()!=null) {
                    rollingNewsLists.clear();
                    rollingNewsLists.addAll(data.getRollingNewsList());
                }

                // Checked after the optional refill, so a response without rolling news still
                // rebuilds the carousel from items kept from an earlier load.
                if(rollingNewsLists.size()>0) {
                    urlList.clear();
                    imageDescList.clear();

               for(int i=0;i<rollingNewsLists.size();i++)
               {
                   urlList.add(i,rollingNewsLists.get(i).getImg());
                   // The type string serves as the image description.
                   imageDescList.add(i, rollingNewsLists.get(i).getType());
               }

                    initCarsuelView(imageDescList,urlList);
                }

                // The response's disease list must be an ArrayList for this cast. Unlike the
                // adapter's own list, this field is reassigned, and the disease click handler
                // reads it.
                diseaseLists = (ArrayList<DiseaseList>) data.getDiseaseList();
                if (diseaseLists!=null){
                    diseaseShowNamedata.clear();
                    // One single-entry map per disease, keyed "text" to match the from array in
                    // setadapter.
                    for (int i=0;i<diseaseLists.size();i++){
                        Map<String,Object> map=new HashMap<String,Object>();
                        map.put("text", diseaseLists.get(i).getDiseaseShowName());
                        diseaseShowNamedata.add(map);
                    }
                    adap.notifyDataSetChanged();
                }

               List<MediaFocusNewsList> listdata= data.getMediaFocusNewsList();
                if(listdata!=null) {
                    mNormalNews.clear();
                    mNormalNews.addAll(listdata);
                    mediadapter.notifyDataSetChanged();
                }

                // A null or empty notice list hides the bar.
                noticeLists= (ArrayList<NoticeList>) data.getNotice();

                if( noticeLists == null || noticeLists.size()<=0 )
                {
                    notice.setVisibility(View.GONE);
                }else {
                    // Id of the last notice the user dismissed, saved by the click handler below.
                    final String noticeID = SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).loadStringSharedPreference("noticeID");
                 final String notiveid=""+noticeLists.get(0).getMessageId();
                    // Dismissing hides the bar and saves the first notice's id under "noticeID",
                    // so later loads keep it hidden until a notice with another id arrives.
                    notice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notice.setVisibility(View.GONE);
                            Log.e("noticeID",noticeID+"----------"+ noticeLists.get(0).getMessageId()+"-----");
                            SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).removeKey("noticeID");
                            SharedPreferencesUtil.getInstance(HiApplcation.getInstance().getApplicationContext()).saveSharedPreferences("noticeID", ""+ noticeLists.get(0).getMessageId());
                        }
                    });
                    // The bar shows only when the first notice has both a message and an id and
                    // that id differs from the saved one; with "5" saved and 6 incoming, "6" and
                    // "5" differ and the bar appears. If the message or id is empty, neither
                    // branch runs and the bar keeps its current visibility.
                    if( StringUtil.isNotEmpty(""+noticeLists.get(0).getMessage()) && StringUtil.isNotEmpty("" + noticeLists.get(0).getMessageId()))
                    {
                        if(!(notiveid.equals(""+noticeID))){
                            Log.e("noticeID",noticeID+"----------"+ noticeLists.get(0).getMessageId()+"-----");
                            notice.setVisibility(View.VISIBLE);
                            noticetext.setText(""+ noticeLists.get(0).getMessage());
                        }else {
                            notice.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void OnNetOperateError(int requestCode, int errorCode, String errorMsg) {

    }

    /**
     * Leaves early once the fragment is detached; the first dot is marked selected and the rest
     * are cleared.
     */
    private void initHeadViewData() {
        if (homeAdvertisements == null || homeAdvertisements.size() <= 0) {

            homeAdvertisementViewPagerAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < homeAdvertisements.size(); i++) {
            if (getActivity() == null) {
                return;
            }
            // 小圆点
            View view = mInflater.inflate(R.layout.item_fragment_home_ad_dot, null);

            if (i == 0) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
        homeAdvertisementViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume: " );
        super.onResume();
        // Re-read on each resume so a login or logout made on another screen is seen by the
        // my-record click.
        user=HiApplcation.getInstance().getCurrentUser();
    }
}
