/*
 * Fetches one city's market detail from the server and writes its six data blocks into views that
 * the caller passes in. getData sends the request. On a success state, the callback hands each
 * block to its own setBlockN method, in order from one to six. getWechatNo later reads block 6
 * from the stored response. The setters attach click and check listeners that share the expansion
 * and isCh flags. The chart helpers turn price strings into float series for the chart views.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.callback.ViewClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.Block1Entity;
import com.ixrovio.entity.Block2Entity;
import com.ixrovio.entity.Block3Entity;
import com.ixrovio.entity.Block4Entity;
import com.ixrovio.entity.Block5Entity;
import com.ixrovio.entity.Block6Entity;
import com.ixrovio.entity.ChartsEntity;
import com.ixrovio.entity.ChartsYearEntity;
import com.ixrovio.entity.CityDetailInfoWrapper;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.entity.HouseInfoEntity;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.Loader;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.HnbHouse3DViewPager;
import com.ixrovio.views.HnbKChart;
import com.ixrovio.views.HnbMonthKChart;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tamic.novate.callback.RxStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GeneralSituationPersenter implements BasePersenter {

    /**
     * Kept from the last getData call; setBlock5 and setBlock6 use it to open pages and inflate
     * consultant rows.
     */
    private Activity mActivity;
    private HothouseCities cityEntity = null;
    /**
     * Last parsed response, null until one parses; getWechatNo reads block 6 from it.
     */
    private CityDetailInfoWrapper wrapper = null;
    /**
     * Whether the block 2 description is currently shown at full length; the more/less label
     * toggles it, and it lives on the instance rather than in the listener.
     */
    private boolean expansion = false;
    /**
     * True while block 2 shows the Chinese description; it starts true because setBlock2 first
     * fills the view with description_cn.
     */
    private boolean isCh = true;

    /**
     * The activity and entity are stored before the null check, so a null city still replaces the
     * stored ones but sends no request. The request carries the app version as "_v" and the city
     * as "id". All the view parameters are only passed through to the block setters.
     */
    public void getData(final Activity mActivity, HothouseCities cityEntity, final TextView title, final ImageView titleImg, final TextView titleTime, final TextView titleUnit, final TextView titlePrice, final TextView titleItem1, final TextView titleItem2, final TextView titleItem3, final TextView block2Title, final TextView block2Number, final TextView block2Marker, final SeekBar pBar, final TextView block2Detail, final TextView detailMore, final TextView translation, final TextView block3Title, final TextView block3Item1, final TextView block3Item1Unit, final TextView block3Item2, final TextView block3Item2Unit, final TextView block3Item3, final TextView block3Item3Unit, final HnbKChart fiveCharts, final HnbMonthKChart monthCharts, final RadioButton block3Rb1, final RadioButton block3Rb2, final TextView block4Title, final TextView block4Item1, final TextView block4Item3, final TextView block4Unit1, final TextView block4Unit3, final HnbMonthKChart monthRentCharts, final TextView block5Title, final HnbHouse3DViewPager houseVp, final TextView block6Title, final LinearLayout consultantLayout) {
        this.mActivity = mActivity;
        this.cityEntity = cityEntity;

        if (cityEntity == null) return;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("id", cityEntity.getCity());

        NovateInstance.getInstance(mActivity).rxGet("app/House/CityDetail.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    // Parsing and every setter run inside this try. A malformed response, or any
                    // exception thrown while filling a block, such as an unparsable chart price,
                    // stops the remaining blocks and is dropped without a message.
                    wrapper = new Gson().fromJson(response, CityDetailInfoWrapper.class);
                    // State 0 is the success case; any other state goes to ErrorCode together with
                    // the server message.
                    if (wrapper.getState() == 0) {
                        setBlock1(wrapper.getData().getBlock_1(), title, titleImg, titleTime, titleUnit, titlePrice, titleItem1, titleItem2, titleItem3);
                        setBlock2(wrapper.getData().getBlock_2(), block2Title, block2Number, block2Marker, pBar, block2Detail, detailMore, translation);
                        setBlock3(wrapper.getData().getBlock_3(), block3Title, block3Item1, block3Item1Unit, block3Item2, block3Item2Unit, block3Item3, block3Item3Unit, block3Rb1, block3Rb2, fiveCharts, monthCharts);
                        setBlock4(wrapper.getData().getBlock_4(), block4Title, monthRentCharts, block4Item1, block4Item3, block4Unit1, block4Unit3);
                        setBlock5(wrapper.getData().getBlock_5(), block5Title, houseVp);
                        setBlock6(wrapper.getData().getBlock_6(), block6Title, consultantLayout);
                    } else {
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
            }
        });
    }

    /**
     * Copies the block 1 fields straight into the header views. The update date goes on a second
     * line under a fixed label, and the background image loads asynchronously through ImageLoader.
     */
    private void setBlock1(Block1Entity entity, TextView title, ImageView titleImg, TextView titleTime, TextView titleUnit, TextView titlePrice, TextView titleItem1, TextView titleItem2, TextView titleItem3) {
        title.setText(entity.getTitle());
        titleTime.setText("更新时间\n" + entity.getUpdate_date());
        titleUnit.setText(entity.getMonetary_unit());
        titlePrice.setText(entity.getTotal_prices());
        ImageLoader.getInstance().displayImage(entity.getBg_img(), titleImg);
        titleItem1.setText(entity.getYear_rate());
        titleItem2.setText(entity.getYear_expected_price_increase());
        titleItem3.setText(entity.getYear_average_rent_rate());
    }

    private void setBlock2(final Block2Entity entity, TextView title, TextView number, TextView marker, SeekBar bar, final TextView block2Detail, final TextView detailMore, final TextView translation) {
        title.setText(entity.getTitle());
        // The heat index is cast to int, which truncates: 72.8 shows "72" and sets the bar's
        // progress to 72. The bar's maximum is not set here.
        number.setText((int) entity.getMarket_heat_index() + "");
        marker.setText(entity.getMarket_heat_index_text());
        bar.setProgress((int) entity.getMarket_heat_index());

        block2Detail.setText(entity.getDescription_cn());
        // The more/less click handler is attached only after the description's first layout pass.
        // The layout listener removes itself first, so the handler is attached once per setBlock2
        // call.
        block2Detail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                block2Detail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                detailMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding lifts the line limit to 100, and collapsing returns it to 3,
                        // the folded height. The label text and its right-hand arrow drawable flip
                        // with it.
                        if (!expansion) {
                            expansion = true;
                            block2Detail.setMaxLines(100);
                            detailMore.setText("收起");
                            detailMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                        } else {
                            expansion = false;
                            block2Detail.setMaxLines(3);
                            detailMore.setText("更多");
                            detailMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more, 0);
                        }
                    }
                });
            }
        });

        translation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps the description language and sets the label to offer the other
                // one. Because isCh starts true, the first tap shows description_en.
                if (isCh) {
                    translation.setText("翻译成中文");
                    block2Detail.setText(entity.getDescription_en());
                    isCh = false;
                } else {
                    translation.setText("翻译成英文");
                    block2Detail.setText(entity.getDescription_cn());
                    isCh = true;
                }

            }
        });
    }

    private void setBlock3(final Block3Entity entity, TextView title, TextView item1, TextView item1Unit, TextView item2, TextView item2Unit, TextView item3, TextView item3Unit, final RadioButton block3Rb1, final RadioButton block3Rb2, final HnbKChart chartView, final HnbMonthKChart monthKChart) {
        // The block starts on the one-year data in the monthly chart, which is the same view the
        // first radio button selects.
        initGpCharts(monthKChart, entity.getList_1_year());

        title.setText(entity.getTitle());

        // A "/" is appended to the value, so it reads as value/unit with the unit view beside it;
        // the same pattern is used for the second item.
        item1.setText(entity.getAverage_price() + "/");
        item1Unit.setText(entity.getAverage_price_unit());
        item2.setText(entity.getClinch_a_deal_the_price() + "/");
        item2Unit.setText(entity.getClinch_a_deal_the_price_unit());
        item3.setText(entity.getPremium());
        item3Unit.setText(entity.getPremium_unit());


        // Checking this button hides the five-year chart and shows the monthly chart, reloading it
        // with the one-year list each time. The unchecked branch only clears the other button's
        // background and resets its text to white.
        block3Rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == false) {
                    block3Rb2.setBackgroundResource(0);
                    block3Rb2.setTextColor(Color.WHITE);
                } else {
                    chartView.setVisibility(View.GONE);
                    monthKChart.setVisibility(View.VISIBLE);
                    initGpCharts(monthKChart, entity.getList_1_year());
                    block3Rb2.setBackgroundResource(R.drawable.city_year_round_right);
                    block3Rb2.setTextColor(Color.rgb(218, 180, 128));
                    block3Rb1.setBackgroundResource(0);
                    block3Rb1.setTextColor(Color.WHITE);
                }
            }
        });
        // Mirror of the first listener: checking this button shows the five-year chart, fed from
        // list_5_year through the HnbKChart overload of initGpCharts, and hides the monthly chart.
        block3Rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == false) {
                    block3Rb1.setBackgroundResource(0);
                    block3Rb1.setTextColor(Color.WHITE);
                } else {
                    chartView.setVisibility(View.VISIBLE);
                    monthKChart.setVisibility(View.GONE);
                    initGpCharts(chartView, entity.getList_5_year());
                    block3Rb1.setBackgroundResource(R.drawable.city_year_round_left);
                    block3Rb1.setTextColor(Color.rgb(218, 180, 128));
                    block3Rb2.setBackgroundResource(0);
                    block3Rb2.setTextColor(Color.WHITE);
                }
            }
        });
    }

    private void setBlock4(Block4Entity entity, TextView title, HnbMonthKChart monthRentCharts, TextView item1, TextView item3, TextView unit1, TextView unit3) {
        // The rent chart plots only the average price of the one-year list, as a single series.
        initRentCharts(monthRentCharts, entity.getList_1_year());
        title.setText(entity.getTitle());
        item1.setText(entity.getAverage_price() + "/");
        unit1.setText(entity.getAverage_price_unit());
        item3.setText(entity.getAnnualized_rental_yield());
        unit3.setText(entity.getAnnualized_rental_yield_unit());
    }

    private void setBlock5(Block5Entity entity, TextView title, HnbHouse3DViewPager houseVp) {
        title.setText(entity.getTitle());
        // Tapping a house in the pager opens its link in the bridge web activity, using the
        // activity stored by getData.
        houseVp.setViewPagerSourceForHouseHouseInfoEntity(entity.getList(), new ViewClickCallBack() {
            @Override
            public void click(HouseInfoEntity entity) {
                ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", entity.getLink());
            }
        });
    }

    private void setBlock6(Block6Entity entity, TextView title, LinearLayout layout) {
        title.setText(entity.getTitle());

        // One consultant row is inflated per list entry and appended. Nothing is removed first, so
        // a second call adds its rows after the existing ones.
        for (int i = 0; i < entity.getList().size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_consultant, null);
            ImageView img = (ImageView) view.findViewById(R.id.icon);
            ImageLoader.getInstance().displayImage(entity.getList().get(i).getImg(), img, Loader.MyDisplayImageOptions(360));

            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(entity.getList().get(i).getName());

            TextView number = (TextView) view.findViewById(R.id.info);
            // highlight the consultant's number inside the first text line
            String highlighted = entity.getList().get(i).getText_1().replace(entity.getList().get(i).getNum(), "<font color='#CAAC82'>" + entity.getList().get(i).getNum() + "</font>");
            // The second text line follows an HTML line break, and Html.fromHtml turns the markup,
            // including the font tag around the number, into styled text.
            String info = highlighted + "<br>" + entity.getList().get(i).getText_2();
            number.setText(Html.fromHtml(info));

            layout.addView(view);
        }
    }


    /**
     * Builds two series from the same list. The main series comes from the deal price and carries
     * each source entity with its point; the sub series comes from the average price. Price
     * strings are stripped of "," and "$" before parsing, so "$1,250.5" becomes 1250.5f. Any other
     * non-numeric text makes Float.parseFloat throw NumberFormatException. A null or empty list
     * leaves the chart untouched.
     */
    private void initGpCharts(HnbKChart chartsView, ArrayList<ChartsYearEntity> data) {
        if (data != null && data.size() > 0) {
            ArrayList<ChartsEntity> main = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                main.add(new ChartsEntity(data.get(i).getDate(), Float.parseFloat(data.get(i).getClinch_a_deal_the_price().replace(",", "").replace("$", "")), data.get(i)));
            }

            ArrayList<ChartsEntity> sub = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                sub.add(new ChartsEntity(data.get(i).getDate(), Float.parseFloat(data.get(i).getAverage_price().replace(",", "").replace("$", ""))));
            }

            chartsView.setChartsData(main, sub);
        }
    }

    /**
     * Same conversion as the HnbKChart overload, for the monthly chart type. Java picks the
     * overload from the declared chart type at each call site.
     */
    private void initGpCharts(HnbMonthKChart chartsView, ArrayList<ChartsYearEntity> data) {
        if (data != null && data.size() > 0) {
            ArrayList<ChartsEntity> main = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                main.add(new ChartsEntity(data.get(i).getDate(), Float.parseFloat(data.get(i).getClinch_a_deal_the_price().replace(",", "").replace("$", "")), data.get(i)));
            }

            ArrayList<ChartsEntity> sub = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                sub.add(new ChartsEntity(data.get(i).getDate(), Float.parseFloat(data.get(i).getAverage_price().replace(",", "").replace("$", ""))));
            }

            chartsView.setChartsData(main, sub);
        }
    }

    /**
     * Builds a single series of average prices, with each source entity attached. It follows the
     * same stripping and parse rule as initGpCharts, and a null or empty list leaves the chart as
     * it is.
     */
    private void initRentCharts(HnbMonthKChart chartsView, ArrayList<ChartsYearEntity> data) {
        if (data != null && data.size() > 0) {
            ArrayList<ChartsEntity> main = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                main.add(new ChartsEntity(data.get(i).getDate(), Float.parseFloat(data.get(i).getAverage_price().replace(",", "").replace("$", "")), data.get(i)));
            }
            chartsView.setChartsData(main);
        }
    }

    /**
     * Five-year variant that hands the same average-price series to setRentFiveYearChartsData.
     */
    private void initRentCharts(HnbKChart chartsView, ArrayList<ChartsYearEntity> data) {
        if (data != null && data.size() > 0) {
            ArrayList<ChartsEntity> main = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                main.add(new ChartsEntity(data.get(i).getDate(), Float.parseFloat(data.get(i).getAverage_price().replace(",", "").replace("$", "")), data.get(i)));
            }
            chartsView.setRentFiveYearChartsData(main);
        }
    }


    /**
     * Returns "" before any response has been parsed or when the response has no data or no
     * block 6.
     */
    public String getWechatNo() {
        if (wrapper != null && wrapper.getData() != null && wrapper.getData().getBlock_6() != null) {
            return wrapper.getData().getBlock_6().getWeixin();
        } else {
            return "";
        }
    }
}
