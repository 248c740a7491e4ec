/*
 * Resolves Android data binding objects for this module's 89 layouts under the
 * androidx.databinding DataBinderMapper contract. A layout resource id is first turned into a
 * dense local id from 1 to 89 through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that local id then
 * checks the root view's tag string and builds the matching binding class. getLayoutId runs the
 * other way, from a tag string back to a resource id, using InnerLayoutIdLookup, while
 * convertBrIdToString names bindable property ids through InnerBrLookup. collectDependencies lists
 * the mappers of other packages and libraries, and all shared state is static tables filled in
 * static initializers that the methods here only read.
 */
package com.selrevik.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.databinding.ActivityDownloadPathBindingImpl;
import com.selrevik.video.databinding.ActivityEpisodeDownloadBindingImpl;
import com.selrevik.video.databinding.ActivityFeedbackBindingImpl;
import com.selrevik.video.databinding.ActivityFilterBindingImpl;
import com.selrevik.video.databinding.ActivityMainBindingImpl;
import com.selrevik.video.databinding.ActivitySearchBindingImpl;
import com.selrevik.video.databinding.ActivitySettingBindingImpl;
import com.selrevik.video.databinding.ActivitySplashBindingImpl;
import com.selrevik.video.databinding.ActivityVideoDownloadBindingImpl;
import com.selrevik.video.databinding.ActivityVideoFavoriteBindingImpl;
import com.selrevik.video.databinding.ActivityVideoHistoryBindingImpl;
import com.selrevik.video.databinding.ActivityWebBindingImpl;
import com.selrevik.video.databinding.DialogConfirmBindingImpl;
import com.selrevik.video.databinding.DialogDownloadEpBindingImpl;
import com.selrevik.video.databinding.DialogEmailLoginBindingImpl;
import com.selrevik.video.databinding.DialogEmailRegisterBindingImpl;
import com.selrevik.video.databinding.DialogPlayListBindingImpl;
import com.selrevik.video.databinding.DialogSelectEpisodeBindingImpl;
import com.selrevik.video.databinding.DialogSelectListBindingImpl;
import com.selrevik.video.databinding.DialogSelectListviewBindingImpl;
import com.selrevik.video.databinding.DialogUpnpSearchBindingImpl;
import com.selrevik.video.databinding.FooterPagingBindingImpl;
import com.selrevik.video.databinding.FragmentCommentBindingImpl;
import com.selrevik.video.databinding.FragmentCommentDetailBindingImpl;
import com.selrevik.video.databinding.FragmentEpisodeDetailBindingImpl;
import com.selrevik.video.databinding.FragmentHomeHolderBindingImpl;
import com.selrevik.video.databinding.FragmentHomeRecommendBindingImpl;
import com.selrevik.video.databinding.FragmentIntroductionBindingImpl;
import com.selrevik.video.databinding.FragmentListWithTopbarBindingImpl;
import com.selrevik.video.databinding.FragmentMessageBindingImpl;
import com.selrevik.video.databinding.FragmentProfileListBindingImpl;
import com.selrevik.video.databinding.FragmentRecommendListBindingImpl;
import com.selrevik.video.databinding.FragmentSplashScreenBindingImpl;
import com.selrevik.video.databinding.FragmentSwipeListWithTopbarBindingImpl;
import com.selrevik.video.databinding.FragmentUserBindingImpl;
import com.selrevik.video.databinding.FragmentUserMedalBindingImpl;
import com.selrevik.video.databinding.FragmentUserStoryBindingImpl;
import com.selrevik.video.databinding.FragmentVideoWishBindingImpl;
import com.selrevik.video.databinding.FragmentWebviewBindingImpl;
import com.selrevik.video.databinding.IncludeDataLoadingBindingImpl;
import com.selrevik.video.databinding.IncludeSeekTimeBindingImpl;
import com.selrevik.video.databinding.IncludeSmallHorizontalImageBindingImpl;
import com.selrevik.video.databinding.IncludeSmallVerticalImage2BindingImpl;
import com.selrevik.video.databinding.IncludeSmallVerticalImageBindingImpl;
import com.selrevik.video.databinding.ItemAdImageBindingImpl;
import com.selrevik.video.databinding.ItemCommentStoryBindingImpl;
import com.selrevik.video.databinding.ItemDailyTaskBindingImpl;
import com.selrevik.video.databinding.ItemDialogSelectBindingImpl;
import com.selrevik.video.databinding.ItemDownloadBindingImpl;
import com.selrevik.video.databinding.ItemDownloadEpBindingImpl;
import com.selrevik.video.databinding.ItemDownloadPathBindingImpl;
import com.selrevik.video.databinding.ItemDownloadSeriesBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentHeaderBindingImpl;
import com.selrevik.video.databinding.ItemFollowersBindingImpl;
import com.selrevik.video.databinding.ItemMedalBindingImpl;
import com.selrevik.video.databinding.ItemMedalSmallBindingImpl;
import com.selrevik.video.databinding.ItemMessageCommentBindingImpl;
import com.selrevik.video.databinding.ItemMessageFollowBindingImpl;
import com.selrevik.video.databinding.ItemMessageLikeCommentBindingImpl;
import com.selrevik.video.databinding.ItemMessageMedalBindingImpl;
import com.selrevik.video.databinding.ItemPlayBindingImpl;
import com.selrevik.video.databinding.ItemProfileBindingImpl;
import com.selrevik.video.databinding.ItemProfileEditBindingImpl;
import com.selrevik.video.databinding.ItemProfileFooterBindingImpl;
import com.selrevik.video.databinding.ItemProfileGridBindingImpl;
import com.selrevik.video.databinding.ItemProfileHeaderBindingImpl;
import com.selrevik.video.databinding.ItemProfileSplitBindingImpl;
import com.selrevik.video.databinding.ItemRecommendBannerBindingImpl;
import com.selrevik.video.databinding.ItemRecommendBigImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendSmallHorizontalImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendTitleBindingImpl;
import com.selrevik.video.databinding.ItemRegionBindingImpl;
import com.selrevik.video.databinding.ItemResolutionChoiceBindingImpl;
import com.selrevik.video.databinding.ItemSearchBindingImpl;
import com.selrevik.video.databinding.ItemSearchHistoryBindingImpl;
import com.selrevik.video.databinding.ItemSearchHotBindingImpl;
import com.selrevik.video.databinding.ItemUpnpDeviceBindingImpl;
import com.selrevik.video.databinding.ItemVideoChoiceBindingImpl;
import com.selrevik.video.databinding.ItemWishBindingImpl;
import com.selrevik.video.databinding.LayoutMedalListBindingImpl;
import com.selrevik.video.databinding.LayoutSearchBindingImpl;
import com.selrevik.video.databinding.SheetsRegionBindingImpl;
import com.selrevik.video.databinding.UserMedalHeadBindingImpl;
import com.selrevik.video.databinding.ViewChooseEpisodeBindingImpl;
import com.selrevik.video.databinding.ViewPageLoadingBindingImpl;
import com.selrevik.video.olcs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each lookup method answers null or 0 when the layout, tag or id is not one of its own, while
 * getDataBinder throws when an owned layout arrives with a missing or mismatching tag. Every
 * public method is final and no instance fields exist, so any two instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run densely from 1 to 89 in alphabetical order of layout name. They start at 1, not
   * 0, because SparseIntArray.get returns 0 for an absent key, so 0 must stay free to mean that a
   * resource id is not one of this module's layouts. A new constant needs a fresh value above 0,
   * its own put line and its own switch case.
   */
  private static final int LAYOUT_ACTIVITYDOWNLOADPATH = 1;

  private static final int LAYOUT_ACTIVITYEPISODEDOWNLOAD = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYFILTER = 4;

  /**
   * Example: activity_main holds local id 5, so a lookup of R.layout.activity_main yields 5 and
   * getDataBinder reaches the case that builds ActivityMainBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYSEARCH = 6;

  private static final int LAYOUT_ACTIVITYSETTING = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_ACTIVITYVIDEODOWNLOAD = 9;

  private static final int LAYOUT_ACTIVITYVIDEOFAVORITE = 10;

  private static final int LAYOUT_ACTIVITYVIDEOHISTORY = 11;

  private static final int LAYOUT_ACTIVITYWEB = 12;

  private static final int LAYOUT_DIALOGCONFIRM = 13;

  private static final int LAYOUT_DIALOGDOWNLOADEP = 14;

  private static final int LAYOUT_DIALOGEMAILLOGIN = 15;

  private static final int LAYOUT_DIALOGEMAILREGISTER = 16;

  private static final int LAYOUT_DIALOGPLAYLIST = 17;

  private static final int LAYOUT_DIALOGSELECTEPISODE = 18;

  private static final int LAYOUT_DIALOGSELECTLIST = 19;

  private static final int LAYOUT_DIALOGSELECTLISTVIEW = 20;

  private static final int LAYOUT_DIALOGUPNPSEARCH = 21;

  private static final int LAYOUT_FOOTERPAGING = 22;

  private static final int LAYOUT_FRAGMENTCOMMENT = 23;

  private static final int LAYOUT_FRAGMENTCOMMENTDETAIL = 24;

  private static final int LAYOUT_FRAGMENTEPISODEDETAIL = 25;

  private static final int LAYOUT_FRAGMENTHOMEHOLDER = 26;

  private static final int LAYOUT_FRAGMENTHOMERECOMMEND = 27;

  private static final int LAYOUT_FRAGMENTINTRODUCTION = 28;

  private static final int LAYOUT_FRAGMENTLISTWITHTOPBAR = 29;

  private static final int LAYOUT_FRAGMENTMESSAGE = 30;

  private static final int LAYOUT_FRAGMENTPROFILELIST = 31;

  private static final int LAYOUT_FRAGMENTRECOMMENDLIST = 32;

  private static final int LAYOUT_FRAGMENTSPLASHSCREEN = 33;

  private static final int LAYOUT_FRAGMENTSWIPELISTWITHTOPBAR = 34;

  private static final int LAYOUT_FRAGMENTUSER = 35;

  private static final int LAYOUT_FRAGMENTUSERMEDAL = 36;

  private static final int LAYOUT_FRAGMENTUSERSTORY = 37;

  private static final int LAYOUT_FRAGMENTVIDEOWISH = 38;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 39;

  /**
   * Ids 40 to 44 belong to the include_ layouts; like every id except 84, 88 and 89 they are
   * handled only by the single-view getDataBinder, since the array overload has no case for them.
   */
  private static final int LAYOUT_INCLUDEDATALOADING = 40;

  private static final int LAYOUT_INCLUDESEEKTIME = 41;

  private static final int LAYOUT_INCLUDESMALLHORIZONTALIMAGE = 42;

  private static final int LAYOUT_INCLUDESMALLVERTICALIMAGE = 43;

  private static final int LAYOUT_INCLUDESMALLVERTICALIMAGE2 = 44;

  private static final int LAYOUT_ITEMADIMAGE = 45;

  private static final int LAYOUT_ITEMCOMMENTSTORY = 46;

  private static final int LAYOUT_ITEMDAILYTASK = 47;

  private static final int LAYOUT_ITEMDIALOGSELECT = 48;

  private static final int LAYOUT_ITEMDOWNLOAD = 49;

  private static final int LAYOUT_ITEMDOWNLOADEP = 50;

  private static final int LAYOUT_ITEMDOWNLOADPATH = 51;

  private static final int LAYOUT_ITEMDOWNLOADSERIES = 52;

  private static final int LAYOUT_ITEMEPISODECOMMENT = 53;

  private static final int LAYOUT_ITEMEPISODECOMMENTDETAIL = 54;

  private static final int LAYOUT_ITEMEPISODECOMMENTDETAILHEADER = 55;

  private static final int LAYOUT_ITEMEPISODECOMMENTHEADER = 56;

  private static final int LAYOUT_ITEMFOLLOWERS = 57;

  private static final int LAYOUT_ITEMMEDAL = 58;

  private static final int LAYOUT_ITEMMEDALSMALL = 59;

  private static final int LAYOUT_ITEMMESSAGECOMMENT = 60;

  private static final int LAYOUT_ITEMMESSAGEFOLLOW = 61;

  private static final int LAYOUT_ITEMMESSAGELIKECOMMENT = 62;

  private static final int LAYOUT_ITEMMESSAGEMEDAL = 63;

  private static final int LAYOUT_ITEMPLAY = 64;

  private static final int LAYOUT_ITEMPROFILE = 65;

  private static final int LAYOUT_ITEMPROFILEEDIT = 66;

  private static final int LAYOUT_ITEMPROFILEFOOTER = 67;

  private static final int LAYOUT_ITEMPROFILEGRID = 68;

  private static final int LAYOUT_ITEMPROFILEHEADER = 69;

  private static final int LAYOUT_ITEMPROFILESPLIT = 70;

  private static final int LAYOUT_ITEMRECOMMENDBANNER = 71;

  private static final int LAYOUT_ITEMRECOMMENDBIGIMAGE = 72;

  private static final int LAYOUT_ITEMRECOMMENDSMALLHORIZONTALIMAGE = 73;

  private static final int LAYOUT_ITEMRECOMMENDSMALLVERTICALIMAGE = 74;

  private static final int LAYOUT_ITEMRECOMMENDTITLE = 75;

  private static final int LAYOUT_ITEMREGION = 76;

  private static final int LAYOUT_ITEMRESOLUTIONCHOICE = 77;

  private static final int LAYOUT_ITEMSEARCH = 78;

  private static final int LAYOUT_ITEMSEARCHHISTORY = 79;

  private static final int LAYOUT_ITEMSEARCHHOT = 80;

  private static final int LAYOUT_ITEMUPNPDEVICE = 81;

  private static final int LAYOUT_ITEMVIDEOCHOICE = 82;

  private static final int LAYOUT_ITEMWISH = 83;

  /**
   * layout_medal_list (84), view_choose_episode (88) and view_page_loading (89) are the three
   * layouts whose binding classes take a View array; these three alone have cases in the array
   * overload of getDataBinder.
   */
  private static final int LAYOUT_LAYOUTMEDALLIST = 84;

  private static final int LAYOUT_LAYOUTSEARCH = 85;

  private static final int LAYOUT_SHEETSREGION = 86;

  private static final int LAYOUT_USERMEDALHEAD = 87;

  private static final int LAYOUT_VIEWCHOOSEEPISODE = 88;

  /**
   * 89 is the highest local id and equals the number of layouts, which is why
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys are both created with capacity 89.
   */
  private static final int LAYOUT_VIEWPAGELOADING = 89;

  /**
   * Maps an R.layout resource id to the local id above. It is public and mutable, so other code
   * could add keys, but the methods of this class only read it; the initial capacity 89 matches
   * the number of put calls below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(89);

  static {
    // Each put pairs one R.layout constant with its local id. Keys are resource ids, so the order
    // of these lines does not affect lookups, and a repeated key would replace the earlier value
    // rather than add a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_path, LAYOUT_ACTIVITYDOWNLOADPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_episode_download, LAYOUT_ACTIVITYEPISODEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    // Worked case: getDataBinder(component, view, R.layout.activity_main) reads 5 from this entry,
    // passes the greater-than-zero test, and then expects the tag "layout/activity_main_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_download, LAYOUT_ACTIVITYVIDEODOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_favorite, LAYOUT_ACTIVITYVIDEOFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_history, LAYOUT_ACTIVITYVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_ep, LAYOUT_DIALOGDOWNLOADEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_email_login, LAYOUT_DIALOGEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_email_register, LAYOUT_DIALOGEMAILREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_play_list, LAYOUT_DIALOGPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_episode, LAYOUT_DIALOGSELECTEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_list, LAYOUT_DIALOGSELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_listview, LAYOUT_DIALOGSELECTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upnp_search, LAYOUT_DIALOGUPNPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_paging, LAYOUT_FOOTERPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment, LAYOUT_FRAGMENTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment_detail, LAYOUT_FRAGMENTCOMMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_episode_detail, LAYOUT_FRAGMENTEPISODEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_holder, LAYOUT_FRAGMENTHOMEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_recommend, LAYOUT_FRAGMENTHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_introduction, LAYOUT_FRAGMENTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_with_topbar, LAYOUT_FRAGMENTLISTWITHTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_list, LAYOUT_FRAGMENTPROFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_list, LAYOUT_FRAGMENTRECOMMENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash_screen, LAYOUT_FRAGMENTSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swipe_list_with_topbar, LAYOUT_FRAGMENTSWIPELISTWITHTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_medal, LAYOUT_FRAGMENTUSERMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_story, LAYOUT_FRAGMENTUSERSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_wish, LAYOUT_FRAGMENTVIDEOWISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    // The include_ layouts receive ids 40 to 44 here; include_small_vertical_image2 gets 44, one
    // above include_small_vertical_image, because its name sorts after it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_data_loading, LAYOUT_INCLUDEDATALOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_seek_time, LAYOUT_INCLUDESEEKTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_small_horizontal_image, LAYOUT_INCLUDESMALLHORIZONTALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_small_vertical_image, LAYOUT_INCLUDESMALLVERTICALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_small_vertical_image2, LAYOUT_INCLUDESMALLVERTICALIMAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_image, LAYOUT_ITEMADIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_story, LAYOUT_ITEMCOMMENTSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_task, LAYOUT_ITEMDAILYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_select, LAYOUT_ITEMDIALOGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download, LAYOUT_ITEMDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_ep, LAYOUT_ITEMDOWNLOADEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_path, LAYOUT_ITEMDOWNLOADPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_series, LAYOUT_ITEMDOWNLOADSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_comment, LAYOUT_ITEMEPISODECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_comment_detail, LAYOUT_ITEMEPISODECOMMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_comment_detail_header, LAYOUT_ITEMEPISODECOMMENTDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_comment_header, LAYOUT_ITEMEPISODECOMMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_followers, LAYOUT_ITEMFOLLOWERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medal, LAYOUT_ITEMMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medal_small, LAYOUT_ITEMMEDALSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_comment, LAYOUT_ITEMMESSAGECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_follow, LAYOUT_ITEMMESSAGEFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_like_comment, LAYOUT_ITEMMESSAGELIKECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_medal, LAYOUT_ITEMMESSAGEMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play, LAYOUT_ITEMPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile, LAYOUT_ITEMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_edit, LAYOUT_ITEMPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_footer, LAYOUT_ITEMPROFILEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_grid, LAYOUT_ITEMPROFILEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_header, LAYOUT_ITEMPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_split, LAYOUT_ITEMPROFILESPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_banner, LAYOUT_ITEMRECOMMENDBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_big_image, LAYOUT_ITEMRECOMMENDBIGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_small_horizontal_image, LAYOUT_ITEMRECOMMENDSMALLHORIZONTALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_small_vertical_image, LAYOUT_ITEMRECOMMENDSMALLVERTICALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_title, LAYOUT_ITEMRECOMMENDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_region, LAYOUT_ITEMREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resolution_choice, LAYOUT_ITEMRESOLUTIONCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history, LAYOUT_ITEMSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_hot, LAYOUT_ITEMSEARCHHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upnp_device, LAYOUT_ITEMUPNPDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_choice, LAYOUT_ITEMVIDEOCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wish, LAYOUT_ITEMWISH);
    // layout_medal_list maps to 84; this same entry serves both getDataBinder overloads, and only
    // this entry and the two view_ entries at the end lead to a case in the array overload.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_medal_list, LAYOUT_LAYOUTMEDALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search, LAYOUT_LAYOUTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheets_region, LAYOUT_SHEETSREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_medal_head, LAYOUT_USERMEDALHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_choose_episode, LAYOUT_VIEWCHOOSEEPISODE);
    // view_page_loading is the last entry and takes local id 89. A layout left out of this block
    // gets 0 from get and is treated as not owned, even if a switch case for its local id existed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_loading, LAYOUT_VIEWPAGELOADING);
  }

  /**
   * Builds the binding for a layout whose root is a single view. It returns null for resource ids
   * outside this module's table, and for owned ids it demands that the root's tag be the exact
   * string recorded for that layout, throwing otherwise.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for unknown keys, so a layout owned by one of the dependency
    // mappers gives 0 here and skips straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. It must equal the String "layout/<name>_0" that the
      // matching case compares against; any other value, of any type, fails that test.
      final Object tag = view.getTag();
      // A null tag is treated as an error rather than a miss, because the lookup has already shown
      // that this mapper owns the layout, so returning null would let an untagged view slip
      // through silently.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 89 local ids put above has a case in this switch, and each case either returns
      // a new binding or throws, so for those ids control does not reach the return after the
      // switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOADPATH: {
          // The string literal is the receiver of equals, so a tag of another type, such as an
          // Integer, compares false and leads to the IllegalArgumentException rather than a
          // ClassCastException.
          if ("layout/activity_download_path_0".equals(tag)) {
            // A new ActivityDownloadPathBindingImpl is constructed on every call; this method
            // keeps no reference to bindings it has built.
            return new ActivityDownloadPathBindingImpl(view, component);
          }
          // The message appends the received tag, so a mismatch between layoutId and tag, such as
          // R.layout.activity_download_path with tag "layout/activity_web_0", reports "The tag for
          // activity_download_path is invalid. Received: layout/activity_web_0".
          throw new IllegalArgumentException("The tag for activity_download_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEPISODEDOWNLOAD: {
          if ("layout/activity_episode_download_0".equals(tag)) {
            return new ActivityEpisodeDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_episode_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTER: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODOWNLOAD: {
          if ("layout/activity_video_download_0".equals(tag)) {
            return new ActivityVideoDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_video_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOFAVORITE: {
          if ("layout/activity_video_favorite_0".equals(tag)) {
            return new ActivityVideoFavoriteBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_video_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOHISTORY: {
          if ("layout/activity_video_history_0".equals(tag)) {
            return new ActivityVideoHistoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_video_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        // Dialog layouts, local ids 13 to 21, follow the same single-view pattern as the
        // activities: one exact tag test, then a constructor taking the view and the component.
        case  LAYOUT_DIALOGCONFIRM: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADEP: {
          if ("layout/dialog_download_ep_0".equals(tag)) {
            return new DialogDownloadEpBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_download_ep is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMAILLOGIN: {
          if ("layout/dialog_email_login_0".equals(tag)) {
            return new DialogEmailLoginBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMAILREGISTER: {
          if ("layout/dialog_email_register_0".equals(tag)) {
            return new DialogEmailRegisterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_email_register is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYLIST: {
          if ("layout/dialog_play_list_0".equals(tag)) {
            return new DialogPlayListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTEPISODE: {
          if ("layout/dialog_select_episode_0".equals(tag)) {
            return new DialogSelectEpisodeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_select_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTLIST: {
          if ("layout/dialog_select_list_0".equals(tag)) {
            return new DialogSelectListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_select_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTLISTVIEW: {
          if ("layout/dialog_select_listview_0".equals(tag)) {
            return new DialogSelectListviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_select_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPNPSEARCH: {
          if ("layout/dialog_upnp_search_0".equals(tag)) {
            return new DialogUpnpSearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_upnp_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERPAGING: {
          if ("layout/footer_paging_0".equals(tag)) {
            return new FooterPagingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for footer_paging is invalid. Received: " + tag);
        }
        // Fragment layouts run from local id 23 to 39; each expected tag is the layout name with a
        // "layout/" prefix and a "_0" suffix, so fragment_comment expects
        // "layout/fragment_comment_0".
        case  LAYOUT_FRAGMENTCOMMENT: {
          if ("layout/fragment_comment_0".equals(tag)) {
            return new FragmentCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTDETAIL: {
          if ("layout/fragment_comment_detail_0".equals(tag)) {
            return new FragmentCommentDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEPISODEDETAIL: {
          if ("layout/fragment_episode_detail_0".equals(tag)) {
            return new FragmentEpisodeDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_episode_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEHOLDER: {
          if ("layout/fragment_home_holder_0".equals(tag)) {
            return new FragmentHomeHolderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_home_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMERECOMMEND: {
          if ("layout/fragment_home_recommend_0".equals(tag)) {
            return new FragmentHomeRecommendBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRODUCTION: {
          if ("layout/fragment_introduction_0".equals(tag)) {
            return new FragmentIntroductionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTWITHTOPBAR: {
          if ("layout/fragment_list_with_topbar_0".equals(tag)) {
            return new FragmentListWithTopbarBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_list_with_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILELIST: {
          if ("layout/fragment_profile_list_0".equals(tag)) {
            return new FragmentProfileListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDLIST: {
          if ("layout/fragment_recommend_list_0".equals(tag)) {
            return new FragmentRecommendListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASHSCREEN: {
          if ("layout/fragment_splash_screen_0".equals(tag)) {
            return new FragmentSplashScreenBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWIPELISTWITHTOPBAR: {
          if ("layout/fragment_swipe_list_with_topbar_0".equals(tag)) {
            return new FragmentSwipeListWithTopbarBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_swipe_list_with_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERMEDAL: {
          if ("layout/fragment_user_medal_0".equals(tag)) {
            return new FragmentUserMedalBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_user_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSTORY: {
          if ("layout/fragment_user_story_0".equals(tag)) {
            return new FragmentUserStoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_user_story is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOWISH: {
          if ("layout/fragment_video_wish_0".equals(tag)) {
            return new FragmentVideoWishBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_video_wish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDATALOADING: {
          if ("layout/include_data_loading_0".equals(tag)) {
            return new IncludeDataLoadingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_data_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESEEKTIME: {
          if ("layout/include_seek_time_0".equals(tag)) {
            return new IncludeSeekTimeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_seek_time is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMALLHORIZONTALIMAGE: {
          if ("layout/include_small_horizontal_image_0".equals(tag)) {
            return new IncludeSmallHorizontalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_small_horizontal_image is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMALLVERTICALIMAGE: {
          if ("layout/include_small_vertical_image_0".equals(tag)) {
            return new IncludeSmallVerticalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_small_vertical_image is invalid. Received: " + tag);
        }
        // include_small_vertical_image2 (44) is a separate case from include_small_vertical_image
        // (43); the two tags differ only by the digit, and exact equals keeps a view of one from
        // passing the other's check.
        case  LAYOUT_INCLUDESMALLVERTICALIMAGE2: {
          if ("layout/include_small_vertical_image2_0".equals(tag)) {
            return new IncludeSmallVerticalImage2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for include_small_vertical_image2 is invalid. Received: " + tag);
        }
        // The item_ layouts take local ids 45 to 83, the largest group, and all of them use the
        // plain (view, component) constructor.
        case  LAYOUT_ITEMADIMAGE: {
          if ("layout/item_ad_image_0".equals(tag)) {
            return new ItemAdImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_ad_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTSTORY: {
          if ("layout/item_comment_story_0".equals(tag)) {
            return new ItemCommentStoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_comment_story is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYTASK: {
          if ("layout/item_daily_task_0".equals(tag)) {
            return new ItemDailyTaskBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_daily_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSELECT: {
          if ("layout/item_dialog_select_0".equals(tag)) {
            return new ItemDialogSelectBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_dialog_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOAD: {
          if ("layout/item_download_0".equals(tag)) {
            return new ItemDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADEP: {
          if ("layout/item_download_ep_0".equals(tag)) {
            return new ItemDownloadEpBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download_ep is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADPATH: {
          if ("layout/item_download_path_0".equals(tag)) {
            return new ItemDownloadPathBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADSERIES: {
          if ("layout/item_download_series_0".equals(tag)) {
            return new ItemDownloadSeriesBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_download_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODECOMMENT: {
          if ("layout/item_episode_comment_0".equals(tag)) {
            return new ItemEpisodeCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODECOMMENTDETAIL: {
          if ("layout/item_episode_comment_detail_0".equals(tag)) {
            return new ItemEpisodeCommentDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_detail is invalid. Received: " + tag);
        }
        // The two comment header cases, 55 and 56, test different tags, so a header view inflated
        // from one layout cannot pass the other's check even though the names share a prefix.
        case  LAYOUT_ITEMEPISODECOMMENTDETAILHEADER: {
          if ("layout/item_episode_comment_detail_header_0".equals(tag)) {
            return new ItemEpisodeCommentDetailHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODECOMMENTHEADER: {
          if ("layout/item_episode_comment_header_0".equals(tag)) {
            return new ItemEpisodeCommentHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWERS: {
          if ("layout/item_followers_0".equals(tag)) {
            return new ItemFollowersBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_followers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDAL: {
          if ("layout/item_medal_0".equals(tag)) {
            return new ItemMedalBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDALSMALL: {
          if ("layout/item_medal_small_0".equals(tag)) {
            return new ItemMedalSmallBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_medal_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGECOMMENT: {
          if ("layout/item_message_comment_0".equals(tag)) {
            return new ItemMessageCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEFOLLOW: {
          if ("layout/item_message_follow_0".equals(tag)) {
            return new ItemMessageFollowBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGELIKECOMMENT: {
          if ("layout/item_message_like_comment_0".equals(tag)) {
            return new ItemMessageLikeCommentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_like_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEMEDAL: {
          if ("layout/item_message_medal_0".equals(tag)) {
            return new ItemMessageMedalBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAY: {
          if ("layout/item_play_0".equals(tag)) {
            return new ItemPlayBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILE: {
          if ("layout/item_profile_0".equals(tag)) {
            return new ItemProfileBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEEDIT: {
          if ("layout/item_profile_edit_0".equals(tag)) {
            return new ItemProfileEditBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEFOOTER: {
          if ("layout/item_profile_footer_0".equals(tag)) {
            return new ItemProfileFooterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEGRID: {
          if ("layout/item_profile_grid_0".equals(tag)) {
            return new ItemProfileGridBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEHEADER: {
          if ("layout/item_profile_header_0".equals(tag)) {
            return new ItemProfileHeaderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILESPLIT: {
          if ("layout/item_profile_split_0".equals(tag)) {
            return new ItemProfileSplitBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_profile_split is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDBANNER: {
          if ("layout/item_recommend_banner_0".equals(tag)) {
            return new ItemRecommendBannerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDBIGIMAGE: {
          if ("layout/item_recommend_big_image_0".equals(tag)) {
            return new ItemRecommendBigImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_big_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDSMALLHORIZONTALIMAGE: {
          if ("layout/item_recommend_small_horizontal_image_0".equals(tag)) {
            return new ItemRecommendSmallHorizontalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_small_horizontal_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDSMALLVERTICALIMAGE: {
          if ("layout/item_recommend_small_vertical_image_0".equals(tag)) {
            return new ItemRecommendSmallVerticalImageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_small_vertical_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDTITLE: {
          if ("layout/item_recommend_title_0".equals(tag)) {
            return new ItemRecommendTitleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_recommend_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREGION: {
          if ("layout/item_region_0".equals(tag)) {
            return new ItemRegionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_region is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESOLUTIONCHOICE: {
          if ("layout/item_resolution_choice_0".equals(tag)) {
            return new ItemResolutionChoiceBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_resolution_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCH: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHISTORY: {
          if ("layout/item_search_history_0".equals(tag)) {
            return new ItemSearchHistoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHOT: {
          if ("layout/item_search_hot_0".equals(tag)) {
            return new ItemSearchHotBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPNPDEVICE: {
          if ("layout/item_upnp_device_0".equals(tag)) {
            return new ItemUpnpDeviceBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_upnp_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOCHOICE: {
          if ("layout/item_video_choice_0".equals(tag)) {
            return new ItemVideoChoiceBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_video_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWISH: {
          if ("layout/item_wish_0".equals(tag)) {
            return new ItemWishBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_wish is invalid. Received: " + tag);
        }
        // Unlike its neighbours, this case passes the component first and the view wrapped in a
        // one-element array, because this binding class is built from a View array; the
        // single-view path therefore still works for this layout.
        case  LAYOUT_LAYOUTMEDALLIST: {
          if ("layout/layout_medal_list_0".equals(tag)) {
            return new LayoutMedalListBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_medal_list is invalid. Received: " + tag);
        }
        // layout_search, right after layout_medal_list, uses the plain (view, component)
        // constructor, so the layout_ prefix alone does not decide which constructor form a case
        // uses.
        case  LAYOUT_LAYOUTSEARCH: {
          if ("layout/layout_search_0".equals(tag)) {
            return new LayoutSearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETSREGION: {
          if ("layout/sheets_region_0".equals(tag)) {
            return new SheetsRegionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for sheets_region is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMEDALHEAD: {
          if ("layout/user_medal_head_0".equals(tag)) {
            return new UserMedalHeadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for user_medal_head is invalid. Received: " + tag);
        }
        // Same wrapping as layout_medal_list: a lone root becomes new View[]{view}, so this layout
        // can be bound through either overload.
        case  LAYOUT_VIEWCHOOSEEPISODE: {
          if ("layout/view_choose_episode_0".equals(tag)) {
            return new ViewChooseEpisodeBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_choose_episode is invalid. Received: " + tag);
        }
        // view_page_loading, the last case, also wraps the view; the three wrapped cases are
        // exactly the ones repeated in the array overload below.
        case  LAYOUT_VIEWPAGELOADING: {
          if ("layout/view_page_loading_0".equals(tag)) {
            return new ViewPageLoadingBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the lookup gave 0 or less, or a value with no case; null marks the layout as
    // not handled by this mapper.
    return null;
  }

  /**
   * Builds a binding whose layout yields several root views. Only the three layouts with
   * View-array constructors have cases, so every other resource id, owned or not, ends in null
   * unless the tag check throws first.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] read
    // below from failing with a NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table and same zero-means-foreign rule as in the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not examined here and are handed
      // on inside the array unchanged.
      final Object tag = views[0].getTag();
      // The null check runs before the switch, so an owned layout such as activity_main (id 5)
      // with an untagged first view throws here, even though a tagged one would simply fall
      // through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.activity_main maps to 5, which has no case here, so the switch falls
      // through and the method returns null even when the tag is correct.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTMEDALLIST: {
          if ("layout/layout_medal_list_0".equals(tag)) {
            // The whole array goes to the constructor, so the binding receives every root view,
            // not just the one whose tag was checked.
            return new LayoutMedalListBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_medal_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHOOSEEPISODE: {
          if ("layout/view_choose_episode_0".equals(tag)) {
            // view_choose_episode gets the same treatment: first view's tag tested, full array
            // passed on.
            return new ViewChooseEpisodeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_choose_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGELOADING: {
          if ("layout/view_page_loading_0".equals(tag)) {
            // view_page_loading is the third and last multi-view case, mirroring the wrapped case
            // in the single-view overload.
            return new ViewPageLoadingBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
      }
    }
    // Null here covers both resource ids this mapper does not own and owned ids with no multi-view
    // binding.
    return null;
  }

  /**
   * Reverses the tag check: given a tag string it returns the R.layout id whose binding expects
   * that tag, or 0 when the tag is null or not in InnerLayoutIdLookup.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same answer an unknown string gets.
    if (tag == null) {
      return 0;
    }
    // Keys carry the "_0" suffix, so "layout/item_wish_0" returns R.layout.item_wish, while
    // "layout/item_wish" without the suffix finds no entry and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Testing for null before unboxing keeps an absent key from raising a NullPointerException in
    // the int return.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable property id into its name through InnerBrLookup. Ids 0 to 17 have names and
   * any other id yields null, since SparseArray.get returns null for absent keys; for example 12
   * returns "selected" and 18 returns null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the six mappers this one relies on: the androidx base adapters mapper, mappers from
   * com.selrevik.framework, com.selrevik.video.bean and com.selrevik.video.biz, and two from the
   * flexibleadapter library. A fresh list of fresh mapper instances is built on every call, so a
   * caller may keep or change the result without affecting other callers.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 6 equals the number of add calls, so the list does not grow while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selrevik.framework.DataBinderMapperImpl());
    result.add(new com.selrevik.video.bean.DataBinderMapperImpl());
    result.add(new com.selrevik.video.biz.DataBinderMapperImpl());
    // The flexibleadapter library contributes two entries, one for its main package and one for
    // its helpers package, each with its own mapper class.
    result.add(new eu.davidea.flexibleadapter.DataBinderMapperImpl());
    result.add(new eu.davidea.flexibleadapter.helpers.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from bindable property ids to their names, 18 entries with ids 0 to 17, in alphabetical
   * order after the leading "_all"; convertBrIdToString is its reader in this class.
   */
  public static final class InnerBrLookup {
    /**
     * Capacity 18 matches the 18 puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 is "_all", the name data binding uses for the id that stands for every property at
      // once.
      sKeys.put(0, "_all");
      sKeys.put(1, "comment");
      sKeys.put(2, "delete");
      sKeys.put(3, "edit");
      sKeys.put(4, "editItem");
      sKeys.put(5, "empty");
      sKeys.put(6, "emptyHistory");
      sKeys.put(7, "enable");
      sKeys.put(8, "haveClear");
      sKeys.put(9, "page");
      sKeys.put(10, "profile");
      sKeys.put(11, "selectModel");
      sKeys.put(12, "selected");
      sKeys.put(13, "showHistory");
      sKeys.put(14, "state");
      sKeys.put(15, "task");
      sKeys.put(16, "user");
      // viewModel at 17 is the highest id, so convertBrIdToString(18) or any larger id finds no
      // entry and returns null.
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag literal compared there,
   * and each value is the R.layout id whose local id leads to that comparison. A new layout needs
   * three changes kept in step: a put here, a put into INTERNAL_LAYOUT_ID_LOOKUP, and a switch
   * case; a tag missing here makes getLayoutId return 0 for it.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * HashMap(89) rounds its table up to 128 buckets, with a resize threshold of 96 at the default
     * 0.75 load factor, so the 89 entries below fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(89);

    static {
      // Keys follow the pattern "layout/" plus the layout name plus "_0", the same strings
      // getDataBinder tests with equals, so a typo in either place breaks the round trip from tag
      // to resource id and back.
      sKeys.put("layout/activity_download_path_0", R.layout.activity_download_path);
      sKeys.put("layout/activity_episode_download_0", R.layout.activity_episode_download);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_filter_0", R.layout.activity_filter);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_video_download_0", R.layout.activity_video_download);
      sKeys.put("layout/activity_video_favorite_0", R.layout.activity_video_favorite);
      sKeys.put("layout/activity_video_history_0", R.layout.activity_video_history);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_download_ep_0", R.layout.dialog_download_ep);
      sKeys.put("layout/dialog_email_login_0", R.layout.dialog_email_login);
      sKeys.put("layout/dialog_email_register_0", R.layout.dialog_email_register);
      sKeys.put("layout/dialog_play_list_0", R.layout.dialog_play_list);
      sKeys.put("layout/dialog_select_episode_0", R.layout.dialog_select_episode);
      sKeys.put("layout/dialog_select_list_0", R.layout.dialog_select_list);
      sKeys.put("layout/dialog_select_listview_0", R.layout.dialog_select_listview);
      sKeys.put("layout/dialog_upnp_search_0", R.layout.dialog_upnp_search);
      sKeys.put("layout/footer_paging_0", R.layout.footer_paging);
      sKeys.put("layout/fragment_comment_0", R.layout.fragment_comment);
      sKeys.put("layout/fragment_comment_detail_0", R.layout.fragment_comment_detail);
      sKeys.put("layout/fragment_episode_detail_0", R.layout.fragment_episode_detail);
      sKeys.put("layout/fragment_home_holder_0", R.layout.fragment_home_holder);
      sKeys.put("layout/fragment_home_recommend_0", R.layout.fragment_home_recommend);
      sKeys.put("layout/fragment_introduction_0", R.layout.fragment_introduction);
      sKeys.put("layout/fragment_list_with_topbar_0", R.layout.fragment_list_with_topbar);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_profile_list_0", R.layout.fragment_profile_list);
      sKeys.put("layout/fragment_recommend_list_0", R.layout.fragment_recommend_list);
      sKeys.put("layout/fragment_splash_screen_0", R.layout.fragment_splash_screen);
      sKeys.put("layout/fragment_swipe_list_with_topbar_0", R.layout.fragment_swipe_list_with_topbar);
      sKeys.put("layout/fragment_user_0", R.layout.fragment_user);
      sKeys.put("layout/fragment_user_medal_0", R.layout.fragment_user_medal);
      sKeys.put("layout/fragment_user_story_0", R.layout.fragment_user_story);
      sKeys.put("layout/fragment_video_wish_0", R.layout.fragment_video_wish);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/include_data_loading_0", R.layout.include_data_loading);
      sKeys.put("layout/include_seek_time_0", R.layout.include_seek_time);
      sKeys.put("layout/include_small_horizontal_image_0", R.layout.include_small_horizontal_image);
      sKeys.put("layout/include_small_vertical_image_0", R.layout.include_small_vertical_image);
      // include_small_vertical_image2 keeps its digit before the suffix, giving
      // "layout/include_small_vertical_image2_0"; in every key the "_0" comes after the full
      // layout name.
      sKeys.put("layout/include_small_vertical_image2_0", R.layout.include_small_vertical_image2);
      sKeys.put("layout/item_ad_image_0", R.layout.item_ad_image);
      sKeys.put("layout/item_comment_story_0", R.layout.item_comment_story);
      sKeys.put("layout/item_daily_task_0", R.layout.item_daily_task);
      sKeys.put("layout/item_dialog_select_0", R.layout.item_dialog_select);
      sKeys.put("layout/item_download_0", R.layout.item_download);
      sKeys.put("layout/item_download_ep_0", R.layout.item_download_ep);
      sKeys.put("layout/item_download_path_0", R.layout.item_download_path);
      sKeys.put("layout/item_download_series_0", R.layout.item_download_series);
      sKeys.put("layout/item_episode_comment_0", R.layout.item_episode_comment);
      sKeys.put("layout/item_episode_comment_detail_0", R.layout.item_episode_comment_detail);
      sKeys.put("layout/item_episode_comment_detail_header_0", R.layout.item_episode_comment_detail_header);
      sKeys.put("layout/item_episode_comment_header_0", R.layout.item_episode_comment_header);
      sKeys.put("layout/item_followers_0", R.layout.item_followers);
      sKeys.put("layout/item_medal_0", R.layout.item_medal);
      sKeys.put("layout/item_medal_small_0", R.layout.item_medal_small);
      sKeys.put("layout/item_message_comment_0", R.layout.item_message_comment);
      sKeys.put("layout/item_message_follow_0", R.layout.item_message_follow);
      sKeys.put("layout/item_message_like_comment_0", R.layout.item_message_like_comment);
      sKeys.put("layout/item_message_medal_0", R.layout.item_message_medal);
      sKeys.put("layout/item_play_0", R.layout.item_play);
      sKeys.put("layout/item_profile_0", R.layout.item_profile);
      sKeys.put("layout/item_profile_edit_0", R.layout.item_profile_edit);
      sKeys.put("layout/item_profile_footer_0", R.layout.item_profile_footer);
      sKeys.put("layout/item_profile_grid_0", R.layout.item_profile_grid);
      sKeys.put("layout/item_profile_header_0", R.layout.item_profile_header);
      sKeys.put("layout/item_profile_split_0", R.layout.item_profile_split);
      sKeys.put("layout/item_recommend_banner_0", R.layout.item_recommend_banner);
      sKeys.put("layout/item_recommend_big_image_0", R.layout.item_recommend_big_image);
      sKeys.put("layout/item_recommend_small_horizontal_image_0", R.layout.item_recommend_small_horizontal_image);
      sKeys.put("layout/item_recommend_small_vertical_image_0", R.layout.item_recommend_small_vertical_image);
      sKeys.put("layout/item_recommend_title_0", R.layout.item_recommend_title);
      sKeys.put("layout/item_region_0", R.layout.item_region);
      sKeys.put("layout/item_resolution_choice_0", R.layout.item_resolution_choice);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_search_history_0", R.layout.item_search_history);
      sKeys.put("layout/item_search_hot_0", R.layout.item_search_hot);
      sKeys.put("layout/item_upnp_device_0", R.layout.item_upnp_device);
      sKeys.put("layout/item_video_choice_0", R.layout.item_video_choice);
      sKeys.put("layout/item_wish_0", R.layout.item_wish);
      // layout_medal_list is a multi-view layout, but its key has the same form as the single-view
      // ones, so getLayoutId does not tell the two kinds apart.
      sKeys.put("layout/layout_medal_list_0", R.layout.layout_medal_list);
      sKeys.put("layout/layout_search_0", R.layout.layout_search);
      sKeys.put("layout/sheets_region_0", R.layout.sheets_region);
      sKeys.put("layout/user_medal_head_0", R.layout.user_medal_head);
      sKeys.put("layout/view_choose_episode_0", R.layout.view_choose_episode);
      // Last of the 89 entries, one for each local id in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/view_page_loading_0", R.layout.view_page_loading);
    }
  }
}
