/*
 * Connects the date-step fragment to its layout once the parent binder has set up its own fields.
 * Each view is looked up by id in the source, cast to the field's type and stored on the target.
 * The next, surprise and four quick-add period buttons also get a debouncing click listener that
 * forwards to the matching fragment method. unbind clears the same nine fields after the parent's
 * cleanup, so the fragment keeps no view references once it is unbound.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

/**
 * Type parameter T lets this binder serve any subclass of the date fragment while still reaching
 * its package-private fields.
 */
public class CreateRevivalDateFragment$$ViewBinder<T extends CreateRevivalDateFragment> extends CreateRevivalCommonFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bindings run first, so fields the fragment inherits are ready before this class's
    // own views are wired.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description when the id is missing, so the layout must
    // contain every id used below.
    view = finder.findRequiredView(source, R.id.next, "field 'send' and method 'onCLick'");
    target.send = finder.castView(view, R.id.next, "field 'send'");
    // ButterKnife's debouncing listener swallows rapid repeat clicks, so a double tap cannot run
    // onCLick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLick();
      }
    });
    view = finder.findRequiredView(source, R.id.surprise, "field 'surprise' and method 'onCLickSurprise'");
    target.surprise = finder.castView(view, R.id.surprise, "field 'surprise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickSurprise();
      }
    });
    // Each quick-add button uses the same pattern: the bound field and its click method both refer
    // to one view.
    view = finder.findRequiredView(source, R.id.plus_day, "field 'plusDay' and method 'clickDay'");
    target.plusDay = finder.castView(view, R.id.plus_day, "field 'plusDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDay();
      }
    });
    view = finder.findRequiredView(source, R.id.plus_week, "field 'plusWeek' and method 'clickWeek'");
    target.plusWeek = finder.castView(view, R.id.plus_week, "field 'plusWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickWeek();
      }
    });
    view = finder.findRequiredView(source, R.id.plus_month, "field 'plusMonth' and method 'clickMonth'");
    target.plusMonth = finder.castView(view, R.id.plus_month, "field 'plusMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.plus_year, "field 'plusYear' and method 'clickYear'");
    target.plusYear = finder.castView(view, R.id.plus_year, "field 'plusYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickYear();
      }
    });
    // The three labels get no listener here; the fragment attaches the picker listeners to
    // dateInfo and timeInfo itself on the first quick-add tap.
    view = finder.findRequiredView(source, R.id.date_info, "field 'dateInfo'");
    target.dateInfo = finder.castView(view, R.id.date_info, "field 'dateInfo'");
    view = finder.findRequiredView(source, R.id.date_info_time, "field 'timeInfo'");
    target.timeInfo = finder.castView(view, R.id.date_info_time, "field 'timeInfo'");
    view = finder.findRequiredView(source, R.id.date_title_info, "field 'titleDateInfo'");
    target.titleDateInfo = finder.castView(view, R.id.date_title_info, "field 'titleDateInfo'");
  }

  /**
   * Clearing the fields lets the discarded views be collected while the fragment object lives on.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.send = null;
    target.surprise = null;
    target.plusDay = null;
    target.plusWeek = null;
    target.plusMonth = null;
    target.plusYear = null;
    target.dateInfo = null;
    target.timeInfo = null;
    target.titleDateInfo = null;
  }
}
