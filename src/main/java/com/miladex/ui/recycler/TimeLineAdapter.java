/*
 * Fills a RecyclerView timeline of Revival items. It creates and binds five row kinds (revealed,
 * pending, closed, header and a loading spinner) through create and bind hooks overridden from
 * BaseRecylerView. The inherited items list is replaced by setData or extended by add. When
 * infinite scroll is on and isCanReaload is false, both methods append a placeholder Revival whose
 * state is "endless". Row taps reach the single OnItemClickListener through onClickItem with the
 * row's current position, and avatar taps reach it through onAvatarClick with the user id.
 */
package com.miladex.ui.recycler;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.grabner.circleprogress.TextMode;

import com.miladex.R;
import com.miladex.callbacks.OnItemClickListener;
import com.miladex.entities.Revival;
import com.miladex.ui.recycler.viewholders.CloseRevivalViewHolder;
import com.miladex.ui.recycler.viewholders.EndlessProgressViewHolder;
import com.miladex.ui.recycler.viewholders.HeadRevivalViewHolder;
import com.miladex.ui.recycler.viewholders.PendingRevivalViewHolder;
import com.miladex.ui.recycler.viewholders.RevealedRevivalViewHolder;
import com.miladex.utils.AppUtils;
import com.miladex.utils.DateUtils;
import com.miladex.utils.StringUtils;
import com.miladex.utils.images.ImageUtils;

import java.util.List;

public class TimeLineAdapter extends BaseRecylerView<RecyclerView.ViewHolder> {
  /**
   * Passed to ImageUtils and DateUtils when loading avatars and building date texts, and used to
   * read the screen density for the donut text size.
   */
  private Context context;
  private OnItemClickListener onItemClickListener;
  /**
   * Set by setInfiteScroll; while it is false, setData and add never append the "endless"
   * placeholder.
   */
  protected boolean isInfiniteScroll;
  /**
   * Holds the row view from the latest inflate in the revealed, pending, close or header create
   * methods; onClickItem hands this field to onItemClick as its first argument.
   */
  private View view;

  public TimeLineAdapter(Context context) {
    this.context = context;
  }

  public void setInfiteScroll(boolean isInfiniteScroll) {
    this.isInfiniteScroll = isInfiniteScroll;
  }

  /**
   * Stores the given list itself, so the placeholder is appended to the caller's list as well.
   * Example: with infinite scroll on and isCanReaload false, three revivals give four items, the
   * last with state "endless". An empty list gets no placeholder.
   */
  public void setData(List<Revival> revivalList, boolean isCanReaload) {
    this.items = revivalList;
    if (isInfiniteScroll && !isCanReaload && revivalList.size() > 0) {
      Revival revival = new Revival();
      revival.setState("endless");
      items.add(revival);
    }
    notifyDataSetChanged();
  }

  /**
   * Appends a page to items in place. Unlike setData, the placeholder is added even for an empty
   * page, any earlier placeholder stays where it is, and no change notification is sent here.
   */
  public void add(List<Revival> pagedRevivals, boolean isCanReaload) {
    for (Revival revival : pagedRevivals) {
      items.add(revival);
    }
    if (isInfiniteScroll && !isCanReaload) {
      Revival revival = new Revival();
      revival.setState("endless");
      items.add(revival);
    }
  }

  /**
   * Rows after position each move back by one index; notifyItemRemoved reports just this change
   * instead of a full data reset.
   */
  public void remove(int position) {
    items.remove(position);
    notifyItemRemoved(position);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override protected RecyclerView.ViewHolder onCreateRevealedViewHolder(ViewGroup parent, int viewType) {
    view = getLayoutInflater(parent).inflate(R.layout.row_revival_revealed, parent, false);
    return new RevealedRevivalViewHolder(view);
  }

  @Override protected RecyclerView.ViewHolder onCreatePendingViewHolder(ViewGroup parent, int viewType) {
    view = getLayoutInflater(parent).inflate(R.layout.row_revival_pending, parent, false);
    return new PendingRevivalViewHolder(view);
  }

  @Override protected RecyclerView.ViewHolder onCreateCloseViewHolder(ViewGroup parent, int viewType) {
    view = getLayoutInflater(parent).inflate(R.layout.row_revival_close, parent, false);
    return new CloseRevivalViewHolder(view);
  }

  @Override protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
    view = getLayoutInflater(parent).inflate(R.layout.row_revival_header, parent, false);
    return new HeadRevivalViewHolder(view);
  }

  @Override protected RecyclerView.ViewHolder onCreateProgressViewHolder(ViewGroup parent, int viewType) {
    // Uses a local variable, so the view field keeps the row from the other create methods.
    View view = getLayoutInflater(parent).inflate(R.layout.item_progress, parent, false);
    return new EndlessProgressViewHolder(view);
  }

  @Override protected void onBindRevealedViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
    final Revival revival = items.get(position);
    final RevealedRevivalViewHolder holder = (RevealedRevivalViewHolder) parentHolder;

    // Users without a medium avatar URL get the empty-avatar drawable, so a recycled row does not
    // keep a previous user's picture.
    if (checkAvatar(revival)) {
      ImageUtils.loadImageCircular(context, revival.getUser().getAvatar().getMedium(), holder.avatar);
    } else {
      ImageUtils.loadImageCircularResId(context, R.drawable.ic_avatar_empty, holder.avatar);
    }
    // The avatar tap is wired only when a user exists, and it reports the id captured at bind
    // time.
    if (revival.getUser() != null) {
      setOnClickAvatar(holder.avatar, String.valueOf(revival.getUser().getId()));
    }

    if(checkName(revival)) {
      holder.name.setText(revival.getUser().getDisplayName());
    }

    holder.date.setText(DateUtils.getSinceTimeText(context, revival.getTimeFromCreation()));

    if (StringUtils.isNullOrEmpty(revival.getTitle())) {
      holder.title.setVisibility(View.GONE);
    } else {
      holder.title.setText(revival.getTitle());
      holder.title.setVisibility(View.VISIBLE);
    }

    // Only the first media item's large rendition is loaded.
    if (revival.getMedia().size() > 0) {
      ImageUtils.loadImage(revival.getMedia().get(0).getRendition().getLarge(), holder.media);
    }

    // A zero time to live hides the label with INVISIBLE, which keeps its space in the layout.
    if (revival.getTimeToLive() == 0) {
      holder.time.setVisibility(View.INVISIBLE);
    } else {
      holder.time.setVisibility(View.VISIBLE);
      holder.time.setText(DateUtils.getTimeRevivalLive(context, revival.getTimeToLive()));
    }

    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onItemClickListener != null) {
          // Blocks repeated clicks on the item for a short while
          holder.container.setEnabled(false);
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              holder.container.setEnabled(true);
            }
          }, 500);

          // The row's position now, not at bind time: rows above it may have been removed since.
          onClickItem(revival, holder.media, holder.getAdapterPosition());
        }
      }
    });

    // The size check runs first, so get(0) is reached only on a non-empty list. The type match
    // ignores case, so "VIDEO" also shows the play icon.
    if (revival.getMedia().size() > 0 && revival.getMedia().get(0).getType().equalsIgnoreCase("video")) {
      holder.mediaPlay.setVisibility(View.VISIBLE);
    } else {
      holder.mediaPlay.setVisibility(View.INVISIBLE);
    }

    holder.comments.setText(String.valueOf(revival.getNumComments()));
    holder.thanks.setText(String.valueOf(revival.getNumThanks()));
  }

  @Override protected void onBindPendingViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
    final Revival revival = items.get(position);
    final PendingRevivalViewHolder holder = (PendingRevivalViewHolder) parentHolder;

    // Unlike revealed rows, a missing avatar gets no fallback image and no avatar click.
    if (checkAvatar(revival)) {
      ImageUtils.loadImageCircular(context, revival.getUser().getAvatar().getMedium(), holder.avatar);
      setOnClickAvatar(holder.avatar, String.valueOf(revival.getUser().getId()));
    }

    if(checkName(revival)) {
      holder.name.setText(revival.getUser().getDisplayName());
    }

    holder.date.setText(DateUtils.getSinceTimeText(context, revival.getTimeFromCreation()));

    if (StringUtils.isNullOrEmpty(revival.getTitle())) {
      holder.title.setVisibility(View.GONE);
    } else {
      holder.title.setText(revival.getTitle());
      holder.title.setVisibility(View.VISIBLE);
    }

    // A pending revival with more than one participant shows a countdown donut; otherwise the
    // share icon takes its place.
    if (revival.getNumParticipants() > 1) {
      holder.donutProgress.setVisibility(View.VISIBLE);
      holder.imgShare.setVisibility(View.INVISIBLE);
      holder.donutProgress.setText(DateUtils.getFutureTimeText(context, revival.getTimeToReveal(), false));
      // TEXT mode makes the donut show the countdown string set above.
      holder.donutProgress.setTextMode(TextMode.TEXT);
      holder.donutProgress.setTextSize(getSizeTextToCircle());
      // The fill runs from 5 to 100 depending on remaining time; see calculateProgressPercent.
      holder.donutProgress.setValueAnimated(calculateProgressPercent(revival.getTimeToReveal()));
    } else {
      holder.donutProgress.setVisibility(View.INVISIBLE);
      holder.imgShare.setVisibility(View.VISIBLE);
    }

    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Pending and closed rows pass no image view, so onClickItem disables nothing for them.
        if (onItemClickListener != null) onClickItem(revival, null, holder.getAdapterPosition());
      }
    });
  }

  @Override protected void onBindCloseViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
    final Revival revival = items.get(position);
    final CloseRevivalViewHolder holder = (CloseRevivalViewHolder) parentHolder;

    if (checkAvatar(revival)) {
      ImageUtils.loadImageCircular(context, revival.getUser().getAvatar().getMedium(), holder.avatar);
      setOnClickAvatar(holder.avatar, String.valueOf(revival.getUser().getId()));
    }

    if(checkName(revival)) {
      holder.name.setText(revival.getUser().getDisplayName());
    }

    holder.date.setText(DateUtils.getSinceTimeText(context, revival.getTimeFromCreation()));

    if (StringUtils.isNullOrEmpty(revival.getTitle())) {
      holder.title.setVisibility(View.GONE);
    } else {
      holder.title.setText(revival.getTitle());
      holder.title.setVisibility(View.VISIBLE);
    }

    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onItemClickListener != null) onClickItem(revival, null, holder.getAdapterPosition());
      }
    });
  }

  /**
   * Header and progress rows take no data from items; both binds leave the inflated layout as it
   * is.
   */
  @Override
  protected void onBindHeaderViewHolder(RecyclerView.ViewHolder parentHolder, int position) {

  }

  @Override
  protected void onBindProgressViewHolder(RecyclerView.ViewHolder parentHolder, int position) {

  }

  /**
   * The id is captured as a final string when bound, so a tap reports the user of the row as it
   * was last bound.
   */
  private void setOnClickAvatar(ImageView avatar, final String id) {
    avatar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onItemClickListener.onAvatarClick(id);
      }
    });
  }

  /**
   * Screens at density 2.0 or higher get 40 and lower ones get 25; a density of 1.5, for example,
   * gives 25.
   */
  private int getSizeTextToCircle() {
    int textSize;

    if (AppUtils.getDensityScreen(context) >= 2.0f) {
      textSize = 40;
    } else {
      textSize = 25;
    }
    return textSize;
  }

  /**
   * Disables the given image view before forwarding and passes the view field as the first
   * argument. With no listener set, it does nothing.
   */
  public void onClickItem(Revival revival, ImageView imageView, int position) {
    if (onItemClickListener != null) {
      if (imageView != null) {
        imageView.setEnabled(false);
      }
      onItemClickListener.onItemClick(view, revival, imageView, position);
    }
  }

  /**
   * Checks each link in order, so a missing user or avatar returns false before any deeper getter
   * is called.
   */
  private boolean checkAvatar(Revival revival) {
    return revival.getUser() != null &&
        revival.getUser().getAvatar() != null &&
        revival.getUser().getAvatar().getMedium() != null;
  }

  private boolean checkName(Revival revival) {
    return revival.getUser() != null &&
        revival.getUser().getDisplayName() != null;
  }

  /**
   * Calculate progress percentage using the revival time limit and the available remaining time
   *
   * @param timeToReveal remaining time to show the revival to the user
   * @return progress percentage
   */
  private float calculateProgressPercent(int timeToReveal) {
    // Two weeks in seconds: 14 × 24 × 3600 = 1209600.
    float secondsTwoweeks = 1209600;
    // 14 × 60 × 72 = 60480 seconds, which is exactly 5% of two weeks, so the floor of 5 joins the
    // linear part without a jump.
    float minimum = 14 * 60 * 72f;
    if (timeToReveal >= secondsTwoweeks) {
      return 100;
    } else if (timeToReveal <= minimum) {
      return 5;
    } else {
      // The int is divided by a float, so the fraction is kept; 604800 seconds gives 50.0.
      return (timeToReveal / secondsTwoweeks) * 100;
    }
  }
}
