/*
 * Creates one of three view models for ViewModelProvider and hands each the same AppEventHandler.
 * The constructor overload that is called fixes which kind is made, and create throws when the
 * requested class does not fit that kind.
 */
package com.jalrivan.app.api.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrivan.app.scrolls.api.ScrollsViewModel;
import com.jalrivan.app.showcase.ShowcaseHighlightsViewModel;

import handlers.AppEventHandler;

public final class ViewModelFactory implements ViewModelProvider.Factory {

  // Selects which view model this factory creates: 0 search, 1 scrolls, 2 showcase.
  public final int variant;
  public final AppEventHandler dependency;

  public ViewModelFactory(AppEventHandler dependency) {
    variant = 0;
    this.dependency = dependency;
  }

  /**
   * Only the choice of overload sets variant 1; the int argument is neither stored nor read.
   */
  public ViewModelFactory(AppEventHandler dependency, int  something) {
    variant = 1;
    this.dependency = dependency;
  }

  /**
   * Likewise, the Object overload sets variant 2, and object is not kept.
   */
  public ViewModelFactory(AppEventHandler dependency, Object object) {
    variant = 2;
    this.dependency = dependency;
  }

  @Override public ViewModel create(Class klass) {
    switch (variant) {
      case 0: {
        // isAssignableFrom is called on the requested class, so the check passes when klass is
        // SearchViewModel or any of its supertypes, such as ViewModel itself.
        if (klass.isAssignableFrom(SearchViewModel.class)) {
          return new SearchViewModel(dependency);
        } else {
          throw new IllegalArgumentException("Unknown ViewModel class: " + klass.getName());
        }
      }
      case 1: {
        if (klass.isAssignableFrom(ScrollsViewModel.class)) {
          return new ScrollsViewModel(dependency);
        } else {
          throw new IllegalArgumentException("Unknown ViewModel class: " + klass.getName());
        }
      }
      // Any variant other than 0 or 1 reaches this branch, though the constructors only ever set
      // 2.
      default: {
        if (klass.isAssignableFrom(ShowcaseHighlightsViewModel.class)) {
          return new ShowcaseHighlightsViewModel(dependency);
        } else {
          throw new IllegalArgumentException("Unknown ViewModel class: " + klass.getName());
        }
      }
    }
  }
}
