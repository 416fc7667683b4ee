// Stand-in for AutoLinkTextView (com.github.armcha:AutoLinkTextView, not served by the registry):
// told which link of which mode was tapped.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
