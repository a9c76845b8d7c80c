/*
 * Builds the detail screen for one TV channel, picked by the "indexTv" extra, and hands playback
 * of a chosen quality to the Player activity. onCreate inflates the layout, logs a screen view,
 * calls bindViews to fill the view fields, and then fills them from parallel string-array
 * resources according to the channel index. That index also sets streamUrl, the base link that
 * onClick later extends with a bitrate suffix before starting Player. The show-time list comes
 * from parseShowTimes, which turns comma-separated resource entries into ShowTime objects for a
 * ShowTimeAdapter.
 */
package org.braneTor.HadiTV.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.braneTor.HadiTV.App.AnalyticsApplication;
import org.braneTor.HadiTV.R;
import org.braneTor.HadiTV.adapter.ShowTimeAdapter;
import org.braneTor.HadiTV.model.ShowTime;
import org.braneTor.HadiTV.utils.ConnectivityChecker;
import org.braneTor.HadiTV.utils.ListViewHelper;

/**
 * Registered as the click listener for the four quality images, so every quality tap arrives at
 * onClick.
 */
public class Detail
  extends Activity
  implements View.OnClickListener
{
  /**
   * Indexed by channel number minus one, alongside channelLinks.
   */
  private String[] channelLanguages;
  /**
   * Holds one base stream link per channel; onCreate copies the selected one into streamUrl.
   */
  private String[] channelLinks;
  /**
   * Used in the analytics screen name and event action and passed to Player as "tvName".
   */
  private String channelName = "";
  /**
   * Defaults to "1" but is always replaced in onCreate by the "indexTv" extra, which is compared
   * against the strings "1" to "6".
   */
  private String channelIndex = "1";
  /**
   * Does nothing on click; attaching it makes the select logo clickable without triggering any
   * action.
   */
  View.OnClickListener emptyClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
    }
  };
  /**
   * Packed rather than indexed per channel: a channel with two satellite rows takes two
   * consecutive slots, so channel 3 uses slots 3 and 4 and channel 6 uses 8, 9 and 10.
   */
  private String[] firstLineInfos;
  public ImageView hdImage;
  public ImageView hqImage;
  public TextView languageText;
  public ImageView lqImage;
  public LinearLayout satellite2Layout;
  public LinearLayout satellite3Layout;
  public ImageView logoIndexImage;
  public ImageView logoSelectImage;
  public ImageView mqImage;
  public TextView satellite1Text;
  public TextView satellite2Text;
  public TextView satellite3Text;
  public TextView satellite4Text;
  public TextView satellite5Text;
  public TextView satellite6Text;
  public ImageView satellite1Image;
  public ImageView satellite2Image;
  public ImageView satellite3Image;
  /**
   * Paired slot by slot with firstLineInfos; each pair fills one satellite row's two text views.
   */
  private String[] secondLineInfos;
  public ShowTimeAdapter showTimeAdapter;
  public TextView showTimeDownText;
  public ListView showTimeList;
  public ScrollView showTimeScroll;
  public TextView showTimeTopText;
  /**
   * Stays empty until a channel branch in onCreate sets it, so a quality tap on an unknown channel
   * sends Player just the bitrate suffix.
   */
  private String streamUrl = "";
  
  /**
   * Each entry must hold at least three comma-separated fields (time, name, description); fewer
   * makes fields[2] throw ArrayIndexOutOfBoundsException, and fields after the third are dropped.
   */
  public List<ShowTime> parseShowTimes(String[] entries)
  {
    ArrayList<ShowTime> showTimes = new ArrayList<ShowTime>();
    for (int i = 0;; i++)
    {
      // The loop's only exit; an empty array returns an empty list.
      if (i >= entries.length) {
        return showTimes;
      }
      // The limit -1 keeps trailing empty fields, so "08:00,News," gives an empty description.
      String[] fields = entries[i].split(",", -1);
      // For "08:00,News,Talk, live" this sets time "08:00", name "News" and description "Talk",
      // and the " live" part is ignored.
      ShowTime showTime = new ShowTime();
      showTime.setTime(fields[0]);
      showTime.setName(fields[1]);
      showTime.setDescription(fields[2]);
      showTimes.add(showTime);
    }
  }
  
  /**
   * Must run after setContentView, since findViewById searches the inflated layout; if any lookup
   * or cast throws, the fields after it stay null and the exception is swallowed here.
   */
  public void bindViews()
  {
    try
    {
      this.languageText = ((TextView)findViewById(R.id.textViewLanguage));
      this.satellite1Text = ((TextView)findViewById(R.id.textViewSatllite1));
      this.satellite2Text = ((TextView)findViewById(R.id.textViewSatllite2));
      this.satellite3Text = ((TextView)findViewById(R.id.textViewSatllite3));
      this.satellite4Text = ((TextView)findViewById(R.id.textViewSatllite4));
      this.satellite5Text = ((TextView)findViewById(R.id.textViewSatllite5));
      this.satellite6Text = ((TextView)findViewById(R.id.textViewSatllite6));
      this.satellite1Image = ((ImageView)findViewById(R.id.imageViewSatllite1));
      this.satellite2Image = ((ImageView)findViewById(R.id.imageViewSatllite2));
      this.satellite3Image = ((ImageView)findViewById(R.id.imageViewSatllite3));
      this.hdImage = ((ImageView)findViewById(R.id.imageViewHdtv));
      // Each of the four quality images sends its click to onClick, which tells them apart by view
      // id.
      this.hdImage.setOnClickListener(this);
      this.hqImage = ((ImageView)findViewById(R.id.ImageViewHqtv));
      this.hqImage.setOnClickListener(this);
      this.mqImage = ((ImageView)findViewById(R.id.imageViewMqtv));
      this.mqImage.setOnClickListener(this);
      this.lqImage = ((ImageView)findViewById(R.id.imageViewLqtv));
      this.lqImage.setOnClickListener(this);
      this.logoSelectImage = ((ImageView)findViewById(R.id.logoSelectTv));
      // Unlike the quality images, the select logo gets the no-op listener, so tapping it starts
      // nothing.
      this.logoSelectImage.setOnClickListener(this.emptyClickListener);
      this.logoIndexImage = ((ImageView)findViewById(R.id.imageViewLogoIndex));
      this.satellite2Layout = ((LinearLayout)findViewById(R.id.linearLayoutSatllite2));
      this.satellite3Layout = ((LinearLayout)findViewById(R.id.linearLayoutSatllite3));
      this.showTimeTopText = ((TextView)findViewById(R.id.textViewShowTimeTop));
      this.showTimeDownText = ((TextView)findViewById(R.id.textViewShowTimeDown));
      this.showTimeList = ((ListView)findViewById(R.id.listViewShowTime));
      this.showTimeScroll = ((ScrollView)findViewById(R.id.scrollViewShowTime));
      // Binds showTimeScroll too, though no other shown method reads it.
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * Finishes the activity first, then lets the default back handling run.
   */
  @Override
  public void onBackPressed()
  {
    finish();
    super.onBackPressed();
  }
  
  /**
   * Builds the stream link by appending a bitrate suffix to streamUrl; for example, a base "X"
   * gives "X110k" for LQ, or "X240k" when the base contains the channel6Prefix string.
   */
  @Override
  public void onClick(View view)
  {
    try
    {
      // With no network nothing happens: no analytics event is sent and Player is not started.
      if (ConnectivityChecker.isNetworkAvailable(this))
      {
        String link;
        String quality;
        // Streams under the channel6_ prefix use their own set of bitrates
        switch (view.getId())
        {
        case R.id.imageViewLqtv:
          if (this.streamUrl.contains(getString(R.string.channel6Prefix)))
          {
            link = this.streamUrl + "240k";
            quality = "LQ";
            break;
          }
          link = this.streamUrl + "110k";
          quality = "LQ";
          break;
        case R.id.imageViewMqtv:
          if (this.streamUrl.contains(getString(R.string.channel6Prefix)))
          {
            link = this.streamUrl + "350k";
            quality = "MQ";
            break;
          }
          link = this.streamUrl + "190k";
          quality = "MQ";
          break;
        // HQ is the only quality whose suffix does not depend on the channel6Prefix check, so
        // "450k" is used for every stream.
        case R.id.ImageViewHqtv:
          link = this.streamUrl + "450k";
          quality = "HQ";
          break;
        case R.id.imageViewHdtv:
          if (this.streamUrl.contains(getString(R.string.channel6Prefix)))
          {
            link = this.streamUrl + "600k";
            quality = "HD";
            break;
          }
          link = this.streamUrl + "800k";
          quality = "HD";
          break;
        // Any other view id still falls through to the analytics send and the Player launch, with
        // an empty link and quality.
        default: 
          link = "";
          quality = "";
          break;
        }
        ((AnalyticsApplication)getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("Actions").setAction(this.channelName + "-" + quality).build());
        // The analytics event is sent before Player starts, with an action such as "News-HD" for
        // channelName "News" and quality "HD".
        Intent intent = new Intent(this, Player.class);
        // Player receives its link, channel name and quality label under these three extra keys.
        intent.putExtra("link", link);
        intent.putExtra("tvName", this.channelName);
        intent.putExtra("tvQuality", quality);
        startActivity(intent);
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * The screen view is sent before bindViews runs, so it is logged even if later setup fails; all
   * resource and view work after that sits in one try block, so the first exception skips
   * everything after it.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_tv);
    Bundle extras = getIntent().getExtras();
    // A missing "indexTv" extra leaves channelIndex null, and the equals call below then throws
    // inside the try block, leaving the screen unfilled.
    this.channelIndex = extras.getString("indexTv");
    this.channelName = extras.getString("tvName");
    Tracker tracker = ((AnalyticsApplication)getApplication()).getTracker();
    tracker.setScreenName("Detail/" + this.channelName);
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
    // Must come before the try block, since every branch below writes to the fields it sets.
    bindViews();
    try
    {
      // All four arrays are read by position, so their order in resources must match the channel
      // numbering used below.
      this.channelLinks = getResources().getStringArray(R.array.channelLinkIndex);
      this.channelLanguages = getResources().getStringArray(R.array.channelLanguageIndex);
      this.firstLineInfos = getResources().getStringArray(R.array.channelInfoFirstLineIndex);
      this.secondLineInfos = getResources().getStringArray(R.array.channelInfoSecondLineIndex);
      // Clears satellite rows 2 and 3 and hides their layouts, so each branch shows only the rows
      // it fills; an index outside "1" to "6" leaves just the logo and this reset.
      this.satellite3Text.setText("");
      this.satellite4Text.setText("");
      this.satellite2Image.setImageBitmap(null);
      this.satellite2Layout.setVisibility(View.GONE);
      this.satellite5Text.setText("");
      this.satellite6Text.setText("");
      this.satellite3Image.setImageBitmap(null);
      this.satellite3Layout.setVisibility(View.GONE);
      this.logoSelectImage.setImageResource(R.drawable.logo);
      // Channel 1 fills two satellite rows from info slots 0 and 1 and shows the second row's
      // layout.
      if (this.channelIndex.equals("1"))
      {
        this.streamUrl = this.channelLinks[0];
        this.logoIndexImage.setImageResource(R.drawable.n1);
        this.languageText.setText(this.channelLanguages[0]);
        this.satellite1Text.setText(this.firstLineInfos[0]);
        this.satellite2Text.setText(this.secondLineInfos[0]);
        this.satellite3Text.setText(this.firstLineInfos[1]);
        this.satellite4Text.setText(this.secondLineInfos[1]);
        this.satellite2Image.setImageResource(R.drawable.sat);
        this.satellite2Layout.setVisibility(View.VISIBLE);
        List<ShowTime> showTimes = parseShowTimes(getResources().getStringArray(R.array.showTimeChannel1InfoListview));
        this.showTimeAdapter = new ShowTimeAdapter(this, showTimes);
        this.showTimeList.setAdapter(this.showTimeAdapter);
        ListViewHelper.setListViewHeight(this.showTimeList, showTimes);
        this.showTimeTopText.setText(getResources().getString(R.string.showTimeChannel1InfoTextview1));
        this.showTimeDownText.setText(getResources().getString(R.string.showTimeChannel1InfoTextview2));
      }
      else if (this.channelIndex.equals("2"))
      {
        // Channels 2 and 5 fill only the first satellite row, so rows 2 and 3 stay hidden from the
        // reset above.
        this.streamUrl = this.channelLinks[1];
        this.logoIndexImage.setImageResource(R.drawable.n2);
        this.languageText.setText(this.channelLanguages[1]);
        this.satellite1Text.setText(this.firstLineInfos[2]);
        this.satellite2Text.setText(this.secondLineInfos[2]);
        List<ShowTime> showTimes = parseShowTimes(getResources().getStringArray(R.array.showTimeChannel2InfoListview));
        this.showTimeAdapter = new ShowTimeAdapter(this, showTimes);
        this.showTimeList.setAdapter(this.showTimeAdapter);
        ListViewHelper.setListViewHeight(this.showTimeList, showTimes);
        this.showTimeTopText.setText(getResources().getString(R.string.showTimeChannel2InfoTextview1));
        this.showTimeDownText.setText(getResources().getString(R.string.showTimeChannel2InfoTextview2));
      }
      else if (this.channelIndex.equals("3"))
      {
        // Channel 3 fills two rows from slots 3 and 4, right after channel 2's single slot 2.
        this.streamUrl = this.channelLinks[2];
        this.logoIndexImage.setImageResource(R.drawable.n3);
        this.languageText.setText(this.channelLanguages[2]);
        this.satellite1Text.setText(this.firstLineInfos[3]);
        this.satellite2Text.setText(this.secondLineInfos[3]);
        this.satellite3Text.setText(this.firstLineInfos[4]);
        this.satellite4Text.setText(this.secondLineInfos[4]);
        this.satellite2Image.setImageResource(R.drawable.sat);
        this.satellite2Layout.setVisibility(View.VISIBLE);
        List<ShowTime> showTimes = parseShowTimes(getResources().getStringArray(R.array.showTimeChannel3InfoListview));
        this.showTimeAdapter = new ShowTimeAdapter(this, showTimes);
        this.showTimeList.setAdapter(this.showTimeAdapter);
        ListViewHelper.setListViewHeight(this.showTimeList, showTimes);
        this.showTimeTopText.setText(getResources().getString(R.string.showTimeChannel3InfoTextview1));
        this.showTimeDownText.setText(getResources().getString(R.string.showTimeChannel3InfoTextview2));
      }
      else if (this.channelIndex.equals("4"))
      {
        // Channel 4 fills two rows from slots 5 and 6.
        this.streamUrl = this.channelLinks[3];
        this.logoIndexImage.setImageResource(R.drawable.n4);
        this.languageText.setText(this.channelLanguages[3]);
        this.satellite1Text.setText(this.firstLineInfos[5]);
        this.satellite2Text.setText(this.secondLineInfos[5]);
        this.satellite3Text.setText(this.firstLineInfos[6]);
        this.satellite4Text.setText(this.secondLineInfos[6]);
        this.satellite2Image.setImageResource(R.drawable.sat);
        this.satellite2Layout.setVisibility(View.VISIBLE);
        List<ShowTime> showTimes = parseShowTimes(getResources().getStringArray(R.array.showTimeChannel4InfoListview));
        this.showTimeAdapter = new ShowTimeAdapter(this, showTimes);
        this.showTimeList.setAdapter(this.showTimeAdapter);
        ListViewHelper.setListViewHeight(this.showTimeList, showTimes);
        this.showTimeTopText.setText(getResources().getString(R.string.showTimeChannel4InfoTextview1));
        this.showTimeDownText.setText(getResources().getString(R.string.showTimeChannel4InfoTextview2));
      }
      else if (this.channelIndex.equals("5"))
      {
        // Channel 5 uses only slot 7, which leaves slots 8 to 10 for channel 6.
        this.streamUrl = this.channelLinks[4];
        this.logoIndexImage.setImageResource(R.drawable.n5);
        this.languageText.setText(this.channelLanguages[4]);
        this.satellite1Text.setText(this.firstLineInfos[7]);
        this.satellite2Text.setText(this.secondLineInfos[7]);
        List<ShowTime> showTimes = parseShowTimes(getResources().getStringArray(R.array.showTimeChannel5InfoListview));
        this.showTimeAdapter = new ShowTimeAdapter(this, showTimes);
        this.showTimeList.setAdapter(this.showTimeAdapter);
        ListViewHelper.setListViewHeight(this.showTimeList, showTimes);
        this.showTimeTopText.setText(getResources().getString(R.string.showTimeChannel5InfoTextview1));
        this.showTimeDownText.setText(getResources().getString(R.string.showTimeChannel5InfoTextview2));
      }
      else if (this.channelIndex.equals("6"))
      {
        // Channel 6 is the only one that clears the index logo, fills all three satellite rows
        // (slots 8, 9 and 10) and so needs at least 11 entries in each info array.
        this.streamUrl = this.channelLinks[5];
        this.logoIndexImage.setImageBitmap(null);
        this.languageText.setText(this.channelLanguages[5]);
        this.satellite1Text.setText(this.firstLineInfos[8]);
        this.satellite2Text.setText(this.secondLineInfos[8]);
        this.satellite3Text.setText(this.firstLineInfos[9]);
        this.satellite4Text.setText(this.secondLineInfos[9]);
        this.satellite2Image.setImageResource(R.drawable.sat);
        this.satellite2Layout.setVisibility(View.VISIBLE);
        this.satellite5Text.setText(this.firstLineInfos[10]);
        this.satellite6Text.setText(this.secondLineInfos[10]);
        this.satellite3Image.setImageResource(R.drawable.sat);
        this.satellite3Layout.setVisibility(View.VISIBLE);
        List<ShowTime> showTimes = parseShowTimes(getResources().getStringArray(R.array.showTimeChannel6InfoListview));
        this.showTimeAdapter = new ShowTimeAdapter(this, showTimes);
        this.showTimeList.setAdapter(this.showTimeAdapter);
        ListViewHelper.setListViewHeight(this.showTimeList, showTimes);
        this.showTimeTopText.setText(getResources().getString(R.string.showTimeChannel6InfoTextview1));
        this.showTimeDownText.setText(getResources().getString(R.string.showTimeChannel6InfoTextview2));
        // Overrides the default logo set before the branches, for this channel alone.
        this.logoSelectImage.setImageResource(R.drawable.doalogo);
        return;
      }
    }
    catch (Exception e) {}
  }
}
