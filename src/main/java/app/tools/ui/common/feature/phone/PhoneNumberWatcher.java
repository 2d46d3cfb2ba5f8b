/*
 * Formats a phone number as the user types, acting as a TextWatcher on an editable field and using
 * libphonenumber's AsYouTypeFormatter. beforeTextChanged and onTextChanged detect when the user
 * deletes or types a separator character; that sets userEdited and clears the formatter, and
 * afterTextChanged then leaves the text alone until the field is emptied. Otherwise
 * afterTextChanged reformats the whole text through formatNumber, then puts the cursor back after
 * the same number of digits. The formatting flag is raised around the replace so the watcher
 * ignores the change events it causes itself.
 */
package app.tools.ui.common.feature.phone;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneNumberWatcher implements TextWatcher {


    /**
     * True only while afterTextChanged replaces the text, so the callbacks triggered by that
     * replace return early.
     */
    public boolean formatting;

    /**
     * Set when the user inserts or removes a separator; reformatting stays off until the text
     * becomes empty.
     */
    public boolean userEdited;

    public AsYouTypeFormatter formatter;

    public Editable currentText;

    public boolean initializing;

    /**
     * Written into the "+countryCode" prefix that formatNumber prepends, so 44 gives "+44".
     */
    public int countryCode;

    public boolean alwaysPrefix;

    public PhoneNumberUtil phoneHelper;


    public PhoneNumberWatcher(Context context, String phoneNumber, int countryCode, boolean withCodePrefix) {
        formatting = false;
        currentText = null;
        initializing = false;

        // A null or empty argument is rejected before any state is built.
        if (phoneNumber == null || phoneNumber.length() == 0) {
            throw new IllegalArgumentException();
        }
        phoneHelper = PhoneNumberUtil.getInstance();
        this.countryCode = countryCode;
        // The formatter is created from the phoneNumber argument, and clear() starts it with no
        // input.
        formatter = phoneHelper.getAsYouTypeFormatter(phoneNumber);
        formatter.clear();
        if (currentText != null) {
            initializing = true;
            String newText = PhoneNumberUtil.normalizeDigitsOnly(currentText);
            currentText.replace(0, currentText.length(), newText, 0, newText.length());
            initializing = false;
        }
        alwaysPrefix = withCodePrefix;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Here count is the number of characters about to be removed, so this catches deleting a
        // separator; the initializing flag excludes the constructor's own replace.
        if (!formatting && !userEdited) {
            if (count > 0 && containsSeparator(s, start, count) && !initializing) {
                userEdited = true;
                formatter.clear();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!formatting && !userEdited) {
            // Here count is the number of inserted characters, so this catches typing a separator.
            if (count > 0 && containsSeparator(s, start, count)) {
                userEdited = true;
                formatter.clear();
            }
        }
    }

    public final boolean containsSeparator(CharSequence s, int start, int count) {
        for (int i = start; i < start + count; i++) {
            // Characters that are not digits or dialing symbols such as + * # count as separators.
            if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (userEdited) {
            // Stays in user-edited mode until the field is cleared; once it is empty, the next
            // change is formatted again.
            userEdited = s.length() != 0;
            return;
        }
        if (formatting) {
            return;
        }
        int end = Selection.getSelectionEnd(s);
        // A cursor at the end means the user is appending, so the cursor simply moves to the end
        // of the formatted text.
        boolean addSpaces = (end == s.length());
        String current = formatNumber(s);
        String currentWhole = s.toString();
        if (!current.equals(currentWhole)) {
            if (!addSpaces) {
                // Counts the digits left of the cursor, then places the cursor after the same
                // number of digits in the formatted text. For example, a cursor after "12" in
                // "1234" with formatted text "12 34" gives end 2.
                int before = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (i >= end) {
                        break;
                    }
                    if (PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                        before++;
                    }
                }
                end = 0;
                int after = 0;
                for (int i = 0; i < current.length(); i++) {
                    if (after == before) {
                        end = i;
                        break;
                    }
                    if (PhoneNumberUtils.isNonSeparator(current.charAt(i))) {
                        after++;
                    }
                }
            } else {
                end = current.length();
            }
        }
        if (!addSpaces) {
            // Moves the cursor left past separators so it sits right after a digit; it never goes
            // below 1.
            while (end - 1 > 0) {
                if (PhoneNumberUtils.isNonSeparator(current.charAt(end - 1))) {
                    break;
                }
                end--;
            }
        }
        try {
            formatting = true;
            // The flag is set around replace so the nested watcher callbacks return early;
            // currentText then keeps the edited Editable.
            s.replace(0, s.length(), current, 0, current.length());
            formatting = false;
            currentText = s;
            Selection.setSelection(s, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes "+countryCode" when alwaysPrefix is set or the text does not start with '0', feeds
     * the non-separator characters to the cleared formatter, and keeps only the last formatted
     * result.
     */
    public final String formatNumber(CharSequence text) {
        formatter.clear();
        String phonePrefix = "+" + countryCode;
        String number = text.toString();
        if (alwaysPrefix || text.length() > 0 && text.charAt(0) != '0') {
            number = phonePrefix + text;
        }
        int len = number.length();
        String lastMatch = "";
        char lastChar = (char) 0;

        // Each character is fed one step behind, and the final one goes through the inputDigit
        // call after the loop, so lastMatch ends up holding the formatting of the whole number.
        for (int a = 0; a < len; a++) {
            char ch = number.charAt(a);
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                if (lastChar != 0) {
                    lastMatch = formatter.inputDigit(lastChar);
                }
                lastChar = ch;
            }
        }
        if (lastChar != 0) {
            lastMatch = formatter.inputDigit(lastChar);
        }
        lastMatch = lastMatch.trim();

        // Removes the prefix and one following space, so "+44 X" returns "X". A result no longer
        // than the prefix, such as just "+44" or the empty result from empty text, returns an
        // empty string.
        if (alwaysPrefix || text.length() == 0 || text.charAt(0) != '0') {
            if (lastMatch.length() > phonePrefix.length()) {
                boolean space = lastMatch.charAt(phonePrefix.length()) == ' ';
                lastMatch = lastMatch.substring(phonePrefix.length() + (space ? 1 : 0));
            } else {
                lastMatch = "";
            }
        }
        return !TextUtils.isEmpty(lastMatch) ? lastMatch : "";
    }
}
