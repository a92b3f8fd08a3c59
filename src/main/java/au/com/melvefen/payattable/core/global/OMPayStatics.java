package au.com.melvefen.payattable.core.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import au.com.melvefen.payattable.R;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Process-wide values read from the POS configuration at login, and the helpers the screens
 * share.
 */
public class OMPayStatics {

    /**
     * Clicks closer together than this (ms) count as spam and are ignored.
     */
    private static final long BUTTON_SPAM_INTERVAL = 1000;

    public static long mLastClickTime = 0;

    /**
     * Receipt channels ("SMS", "EMAIL") offered after a payment; null until the first login.
     */
    public static List<String> receiptsEnabled;

    // Tip presets in percent, replaced by the POS configuration at login.
    public static double tipAmountOne = 5.0;
    public static double tipAmountTwo = 10.0;
    public static double tipAmountThree = 15.0;
    public static String tipAmountOnePrompt = "Tip 1";
    public static String tipAmountTwoPrompt = "Tip 2";
    public static String tipAmountThreePrompt = "Tip 3";
    public static boolean showTipAmountValues = false;

    // API versions of GreenBack and of the Adyen resource, from the configuration's "GB;ADY".
    public static String mGB_APIVersion;
    public static String mADY_APIVersion;

    /**
     * Fraction of the amount added as surcharge, e.g. 0.015 for 1.5%.
     */
    private static double globalSurchargeRate = 0.0;

    public static boolean getButtonSpammed(long lastClickTime) {
        return SystemClock.elapsedRealtime() - lastClickTime < BUTTON_SPAM_INTERVAL;
    }

    public static void setGlobalSurchargeRate(double rate) {
        globalSurchargeRate = rate;
    }

    public static double getGlobalSurchargeRate() {
        return globalSurchargeRate;
    }

    /**
     * The built-in administrator who is let into the settings with the admin PIN.
     */
    public static PaTUser getAdminUser() {
        PaTUser admin = new PaTUser();
        admin.setUserId(0L);
        admin.setName("Admin");
        admin.setPin(110);
        admin.setPinString("00110");
        return admin;
    }

    /**
     * A split may take up to the whole amount due, but not more.
     */
    public static boolean canSplit(BigDecimal due, BigDecimal amount) {
        return amount.compareTo(due) <= 0;
    }

    public static void showSplitBillError(Context context) {
        Toast.makeText(context, R.string.error_splitAmountInvalid, Toast.LENGTH_SHORT).show();
    }

    public static void showSplitBillErrorCannotBeZero(Context context) {
        Toast.makeText(context, "The split amount cannot be zero", Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws the activity's whole window into a bitmap; null while the window has no size.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Blurs by scaling down by the radius and back up with filtering.
     */
    public static Bitmap fastblur(Bitmap source, int radius) {
        if (source == null || radius < 1) {
            return source;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / radius), Math.max(1, source.getHeight() / radius), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /**
     * True when the GreenBack API version (its leading number, e.g. "6" or "6.1") is at least
     * the given one; false while it is unknown.
     */
    public static boolean isGBVersionNumberCompatible(int minimumVersion) {
        if (mGB_APIVersion == null) {
            return false;
        }
        try {
            return Integer.parseInt(mGB_APIVersion.trim().split("\\.")[0]) >= minimumVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static List<PaTAccountItem> removeAllPaidItems(List<PaTAccountItem> items) {
        List<PaTAccountItem> unpaid = new ArrayList<>();
        if (items != null) {
            for (PaTAccountItem item : items) {
                if (!Boolean.TRUE.equals(item.getIsPaid())) {
                    unpaid.add(item);
                }
            }
        }
        return unpaid;
    }

    /**
     * One row per unit: an item of whole quantity n > 1 becomes n rows of quantity 1 with the same
     * id, sharing the price and surcharge (the last row takes the rounding remainder). Other items
     * are kept as they are.
     */
    public static List<PaTAccountItem> splitByQuantity(List<PaTAccountItem> items) {
        List<PaTAccountItem> rows = new ArrayList<>();
        for (PaTAccountItem item : items) {
            BigDecimal qty = item.getQty();
            if (qty == null || qty.compareTo(BigDecimal.ONE) <= 0 || qty.remainder(BigDecimal.ONE).signum() != 0) {
                rows.add(item);
                continue;
            }
            int count = qty.intValue();
            for (int i = 0; i < count; i++) {
                PaTAccountItem row = copy(item);
                row.setQty(BigDecimal.ONE);
                row.setPrice(share(item.getPrice(), count, i == count - 1));
                row.setSurcharge(share(item.getSurcharge(), count, i == count - 1));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Merges the selected rows by id into one item each, whose paidQty is the quantity selected
     * and whose price and surcharge are the rows' sums.
     */
    public static List<PaTAccountItem> setPaidQuantites(List<PaTAccountItem> items) {
        Map<Long, PaTAccountItem> merged = new LinkedHashMap<>();
        for (PaTAccountItem row : items) {
            BigDecimal qty = row.getQty() == null ? BigDecimal.ONE : row.getQty();
            PaTAccountItem item = merged.get(row.getId());
            if (item == null) {
                item = copy(row);
                item.setPaidQty(qty);
                merged.put(row.getId(), item);
            } else {
                item.setPaidQty(item.getPaidQty().add(qty));
                item.setPrice(add(item.getPrice(), row.getPrice()));
                item.setSurcharge(add(item.getSurcharge(), row.getSurcharge()));
            }
        }
        return new ArrayList<>(merged.values());
    }

    public static boolean checkItemByID(List<PaTAccountItem> items, PaTAccountItem item) {
        for (PaTAccountItem each : items) {
            if (Objects.equals(each.getId(), item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Epoch seconds to ISO 8601 ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); an unreadable value is returned
     * as it is.
     */
    public static String timestampToDate(String epochSeconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(Long.parseLong(epochSeconds.trim()) * 1000L));
        } catch (Exception e) {
            return epochSeconds;
        }
    }

    private static BigDecimal share(BigDecimal total, int count, boolean last) {
        if (total == null) {
            return null;
        }
        BigDecimal share = total.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        return last ? total.subtract(share.multiply(BigDecimal.valueOf(count - 1))) : share;
    }

    private static BigDecimal add(BigDecimal a, BigDecimal b) {
        return a == null ? b : b == null ? a : a.add(b);
    }

    private static PaTAccountItem copy(PaTAccountItem item) {
        PaTAccountItem copy = new PaTAccountItem();
        copy.setCustomer(item.getCustomer());
        copy.setQty(item.getQty());
        copy.setLabel(item.getLabel());
        copy.setPrice(item.getPrice());
        copy.setTax(item.getTax());
        copy.setTaxable(item.isTaxable());
        copy.setSeat(item.getSeat());
        copy.setCourse(item.getCourse());
        copy.setIsPaid(item.getIsPaid());
        copy.setId(item.getId());
        copy.setSurcharge(item.getSurcharge());
        copy.setPaidQty(item.getPaidQty());
        copy.setSalesItem(item.getSalesItem());
        return copy;
    }
}
