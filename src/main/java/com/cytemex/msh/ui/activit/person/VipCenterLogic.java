/*
 * Static helpers for a VIP screen. They clean and order the list of VIP levels, turn one level
 * into nine display rows of benefits, format amounts as text, and work out how far a user's charge
 * has come toward the next level. Amount strings go through parseDouble, so blank, malformed or
 * infinite values count as zero instead of throwing. ProgressSnapshot.compute reads the backend
 * level bean first, then falls back to the user info and to the level list. Its lookups on that
 * list expect non-null entries sorted ascending by code, which is how sortLevels returns it.
 */
package com.cytemex.msh.ui.activit.person;

import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.bean.UserVipLevelBean;
import com.jaldador.netword.bean.VipTaskBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class VipCenterLogic {

  private VipCenterLogic() {
  }

  /**
   * Returns a new list of the non-null levels ordered by code, with ties ordered by parsed amount.
   * Null or empty input gives the immutable empty list. For codes 2, 1, 1 with amounts "50",
   * "100", "x", the result is code 1 with "x" (counted as 0), then code 1 with "100", then code 2.
   */
  public static List<VipTaskBean> sortLevels(List<VipTaskBean> levels) {
    if (levels == null || levels.isEmpty()) {
      return Collections.emptyList();
    }
    List<VipTaskBean> result = new ArrayList<>();
    for (VipTaskBean level : levels) {
      if (level != null) {
        result.add(level);
      }
    }
    Collections.sort(result, new Comparator<VipTaskBean>() {
      @Override
      public int compare(VipTaskBean left, VipTaskBean right) {
        int byCode = Integer.compare(left.getCode(), right.getCode());
        if (byCode != 0) {
          return byCode;
        }
        return Double.compare(parseAmount(left), parseAmount(right));
      }
    });
    return result;
  }

  /**
   * Returns the position of the first level with a matching code, or -1 when the list is null or
   * empty. An unmatched code on a non-empty list yields 0, so callers land on the first entry.
   * Elements must be non-null, as they are in a list from sortLevels.
   */
  public static int indexForLevel(List<VipTaskBean> levels, int levelCode) {
    if (levels == null || levels.isEmpty()) {
      return -1;
    }
    for (int i = 0; i < levels.size(); i++) {
      if (levels.get(i).getCode() == levelCode) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Builds the nine benefit rows in a fixed order, each pairing an id, a label, a value text and
   * an enabled flag. Negative numbers from the bean are floored at zero first, so a negative rate
   * shows the same as zero.
   */
  public static List<BenefitItem> buildBenefits(VipTaskBean level) {
    if (level == null) {
      return Collections.emptyList();
    }

    double rate = Math.max(0D, level.getRate());
    double giveRate = Math.max(0D, level.getGive_rate());
    // Only the exact value 1 counts as switched on, here and for the welcome flag; any other code
    // gives the disabled text.
    boolean canBarrage = level.getCan_barrage() == 1;
    int roomMultiple = Math.max(0, level.getRoom_multiple());
    boolean hasWelcome = level.getWelcome() == 1;
    int roomDelay = Math.max(0, level.getRoom_delay());
    int lockTime = Math.max(0, level.getLock_time());
    int daysCoin = Math.max(0, level.getDays_coin());
    boolean hasImage = hasText(level.getImage());

    List<BenefitItem> benefits = new ArrayList<>(9);
    // A rate of 2.5 gives the value "2.5:1"; zero or less gives the fallback text and a disabled
    // row.
    benefits.add(new BenefitItem(
        "exchange",
        "\u79ef\u5206\u5151\u6362",
        rate > 0D ? trimDecimal(rate) + ":1" : "\u672a\u5f00\u653e",
        rate > 0D));
    benefits.add(new BenefitItem(
        "gift",
        "\u5145\u503c\u52a0\u8d60",
        giveRate > 0D ? "+" + trimDecimal(giveRate) + "%" : "\u65e0",
        giveRate > 0D));
    benefits.add(new BenefitItem("barrage", "\u53d1\u9001\u5f39\u5e55", canBarrage ? "\u53ef\u7528" : "\u65e0", canBarrage));
    // Unlike the other rows, this one is always enabled; a multiple of zero only swaps the value
    // to the alternative text.
    benefits.add(new BenefitItem(
        "room",
        "\u623f\u95f4\u6743\u9650",
        roomMultiple > 0 ? roomMultiple + "\u500d\u53ca\u4ee5\u4e0b" : "\u4e0d\u9650\u500d\u7387",
        true));
    benefits.add(new BenefitItem("welcome", "\u5165\u573a\u6b22\u8fce", hasWelcome ? "\u6709" : "\u65e0", hasWelcome));
    benefits.add(new BenefitItem("wait", "\u623f\u95f4\u5ef6\u65f6", roomDelay > 0 ? roomDelay + "\u79d2" : "\u65e0", roomDelay > 0));
    benefits.add(new BenefitItem("lock", "\u514d\u8d39\u9501\u673a", lockTime > 0 ? lockTime + "\u5206\u949f" : "\u65e0", lockTime > 0));
    // Coins are grouped with commas, so 12000 becomes "12,000" before the unit suffix.
    benefits.add(new BenefitItem(
        "daily",
        "\u6bcf\u65e5\u91d1\u5e01",
        daysCoin > 0 ? formatGrouped(daysCoin) + "\u679a" : "\u65e0",
        daysCoin > 0));
    benefits.add(new BenefitItem("frame", "\u4e13\u5c5e\u5934\u50cf\u6846", hasImage ? "\u6709" : "\u65e0", hasImage));
    return benefits;
  }

  /**
   * A null level and a negative parsed amount both count as zero, so sorting and progress maths
   * never see a negative threshold.
   */
  public static double parseAmount(VipTaskBean level) {
    return level == null ? 0D : Math.max(0D, parseDouble(level.getAmount()));
  }

  /**
   * Trims before parsing; blank text, a NumberFormatException, NaN and infinities all give 0.
   */
  public static double parseDouble(String value) {
    if (!hasText(value)) {
      return 0D;
    }
    try {
      double parsed = Double.parseDouble(value.trim());
      return Double.isFinite(parsed) ? parsed : 0D;
    } catch (NumberFormatException ignored) {
      return 0D;
    }
  }

  /**
   * Tries a plain integer first and falls back to the double parser, rounding down: "12" gives 12,
   * "12.7" gives 12 and "abc" gives 0. A value beyond the int range is clamped by the narrowing
   * cast.
   */
  private static int parseIntSafe(String value) {
    if (!hasText(value)) {
      return 0;
    }
    try {
      return Integer.parseInt(value.trim());
    } catch (NumberFormatException ignored) {
      return (int) Math.floor(parseDouble(value));
    }
  }

  public static boolean hasText(String value) {
    return value != null && !value.trim().isEmpty();
  }

  /**
   * Values within 0.001 of a whole number print without a decimal point, so 3.0 gives "3". Other
   * values round to two places and lose trailing zeros: 2.5 goes "2.50" then "2.5", and 1.2345
   * gives "1.23". Locale.US keeps the separator a dot whatever the device locale, which the zero
   * stripping relies on.
   */
  public static String trimDecimal(double value) {
    if (!Double.isFinite(value)) {
      return "0";
    }
    if (Math.abs(Math.rint(value) - value) < 0.001D) {
      return String.valueOf((long) Math.rint(value));
    }
    String formatted = String.format(Locale.US, "%.2f", value);
    while (formatted.endsWith("0")) {
      formatted = formatted.substring(0, formatted.length() - 1);
    }
    // Strips the point left over when rounding reaches a whole value, for example 1.999 becoming
    // "2.00" and then "2.".
    if (formatted.endsWith(".")) {
      formatted = formatted.substring(0, formatted.length() - 1);
    }
    return formatted;
  }

  /**
   * Negative values are floored and print as "0". Whole values go through formatGrouped, and
   * others keep up to two decimals with grouping, so 1234.5 gives "1,234.5" and 1234567 gives
   * "1,234,567".
   */
  public static String formatCurrency(double value) {
    if (!Double.isFinite(value)) {
      return "0";
    }
    double safeValue = Math.max(0D, value);
    if (Math.abs(Math.rint(safeValue) - safeValue) < 0.001D) {
      return formatGrouped((long) Math.rint(safeValue));
    }
    DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
    return format.format(safeValue);
  }

  /**
   * Values of 10000 and up are divided by 10000 and get a unit suffix, so 25000 gives "2.5" plus
   * the suffix; smaller values use formatCurrency. NaN fails the comparison and ends up as "0" in
   * formatCurrency.
   */
  public static String formatCompactCurrency(double value) {
    double safeValue = Math.max(0D, value);
    if (safeValue >= 10000D) {
      return trimDecimal(safeValue / 10000D) + "\u4e07";
    }
    return formatCurrency(safeValue);
  }

  /**
   * US symbols make the grouping separator always a comma, so 1500 gives "1,500".
   */
  public static String formatGrouped(long value) {
    DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
    return format.format(value);
  }

  /**
   * Returns the first level with exactly this code, or null; elements must be non-null.
   */
  private static VipTaskBean findByCode(List<VipTaskBean> levels, int levelCode) {
    for (VipTaskBean level : levels) {
      if (level.getCode() == levelCode) {
        return level;
      }
    }
    return null;
  }

  /**
   * Returns the first level in list order whose code is above the given one, so it finds the
   * nearest higher level only when the list is ascending.
   */
  private static VipTaskBean findNextAfter(List<VipTaskBean> levels, int levelCode) {
    for (VipTaskBean level : levels) {
      if (level.getCode() > levelCode) {
        return level;
      }
    }
    return null;
  }

  /**
   * The amount of the level with this code, or 0 when no level has it.
   */
  private static double thresholdFor(List<VipTaskBean> levels, int levelCode) {
    VipTaskBean level = findByCode(levels, levelCode);
    return level == null ? 0D : parseAmount(level);
  }

  /**
   * Clamps into 0..1 and maps NaN or infinity to 0, so a zero-width division never reaches the UI
   * as NaN.
   */
  private static double clamp01(double value) {
    if (!Double.isFinite(value)) {
      return 0D;
    }
    return Math.max(0D, Math.min(1D, value));
  }

  /**
   * One display row produced by buildBenefits; enabled is set per row there.
   */
  public static final class BenefitItem {

    public final String id;
    public final String title;
    public final String value;
    public final boolean enabled;

    public BenefitItem(String id, String title, String value, boolean enabled) {
      this.id = id;
      this.title = title;
      this.value = value;
      this.enabled = enabled;
    }
  }

  /**
   * Immutable result of compute: the user's level, title and total charge, plus the next level,
   * the amount still needed and progress from 0 to 1.
   */
  public static final class ProgressSnapshot {

    public final int currentLevel;
    public final String currentTitle;
    public final double charge;
    /**
     * Null only in the max-level snapshot, where the next title is also null, the remaining amount
     * is 0 and progress is 1.
     */
    public final Integer nextLevelCode;
    public final String nextLevelTitle;
    public final double remainingToNext;
    public final double progress;
    public final boolean isMaxLevel;

    public ProgressSnapshot(
        int currentLevel,
        String currentTitle,
        double charge,
        Integer nextLevelCode,
        String nextLevelTitle,
        double remainingToNext,
        double progress,
        boolean isMaxLevel) {
      this.currentLevel = currentLevel;
      this.currentTitle = currentTitle;
      this.charge = charge;
      this.nextLevelCode = nextLevelCode;
      this.nextLevelTitle = nextLevelTitle;
      this.remainingToNext = remainingToNext;
      this.progress = progress;
      this.isMaxLevel = isMaxLevel;
    }

    /**
     * The amount still to charge to reach the given level, floored at zero, so a level already
     * passed gives 0.
     */
    public double remainingFor(VipTaskBean level) {
      return level == null ? 0D : Math.max(0D, parseAmount(level) - charge);
    }

    // Prefers the backend's level data and falls back to the local level list.
    public static ProgressSnapshot compute(
        UserVipLevelBean levelBean,
        UserInfoBean userInfo,
        List<VipTaskBean> levels) {
      // A null list is treated as empty, so the local lookups below simply find nothing.
      List<VipTaskBean> safeLevels = levels == null ? Collections.<VipTaskBean>emptyList() : levels;

      // The level code comes from the backend's current level when present, otherwise from the
      // user info text via parseIntSafe; either way it is at least 0.
      int currentLevel = 0;
      if (levelBean != null && levelBean.getNowLevel() != null) {
        currentLevel = Math.max(0, levelBean.getNowLevel().getCode());
      } else if (userInfo != null && userInfo.getInfo() != null) {
        currentLevel = Math.max(0, parseIntSafe(userInfo.getInfo().getLevel_code()));
      }

      // Title order: the backend title, then the local level with the same code, then "VIP" plus
      // the code, for example "VIP3".
      String currentTitle = "";
      if (levelBean != null && levelBean.getNowLevel() != null && hasText(levelBean.getNowLevel().getTitle())) {
        currentTitle = levelBean.getNowLevel().getTitle().trim();
      } else {
        VipTaskBean currentTask = findByCode(safeLevels, currentLevel);
        if (currentTask != null && hasText(currentTask.getTitle())) {
          currentTitle = currentTask.getTitle().trim();
        }
      }
      if (!hasText(currentTitle)) {
        currentTitle = "VIP" + currentLevel;
      }

      // Charge uses the same backend-then-user-info order and stays 0 when neither has text.
      double charge = 0D;
      if (levelBean != null && hasText(levelBean.getCharge())) {
        charge = Math.max(0D, parseDouble(levelBean.getCharge()));
      } else if (userInfo != null && userInfo.getInfo() != null && hasText(userInfo.getInfo().getCharge())) {
        charge = Math.max(0D, parseDouble(userInfo.getInfo().getCharge()));
      }

      UserVipLevelBean.NextLevelDTO backendNextLevel = levelBean == null ? null : levelBean.getNextLevel();
      Integer backendNextCode = null;
      // A backend next level is accepted only when its code is above the current one; otherwise
      // the local list supplies the next level.
      if (backendNextLevel != null && backendNextLevel.getCode() > currentLevel) {
        backendNextCode = backendNextLevel.getCode();
      }
      VipTaskBean localNextLevel = findNextAfter(safeLevels, currentLevel);
      Integer nextLevelCode = backendNextCode != null
          ? backendNextCode
          : localNextLevel == null ? null : localNextLevel.getCode();

      // No higher level anywhere means max level: progress is full and nothing remains to charge.
      if (nextLevelCode == null) {
        return new ProgressSnapshot(currentLevel, currentTitle, charge, null, null, 0D, 1D, true);
      }

      double remainingToNext;
      double progress;
      String nextLevelTitle;
      // This branch is reachable only with a non-null levelBean, since backendNextCode is set from
      // it, so the levelBean calls below need no null check.
      if (backendNextCode != null && backendNextCode.equals(nextLevelCode)) {
        VipTaskBean matchedLocalLevel = findByCode(safeLevels, nextLevelCode);
        if (hasText(backendNextLevel.getTitle())) {
          nextLevelTitle = backendNextLevel.getTitle().trim();
        } else if (matchedLocalLevel != null && hasText(matchedLocalLevel.getTitle())) {
          nextLevelTitle = matchedLocalLevel.getTitle().trim();
        } else {
          nextLevelTitle = "VIP" + nextLevelCode;
        }

        // The backend amount string wins over the local level's amount; either result is floored
        // at zero.
        double nextAmount = Math.max(
            0D,
            hasText(backendNextLevel.getAmount())
                ? parseDouble(backendNextLevel.getAmount())
                : matchedLocalLevel == null ? 0D : parseAmount(matchedLocalLevel));

        // The backend's remaining figure is used when it is positive or when the charge already
        // meets the target. Otherwise it is recomputed: level_need 0, target 500 and charge 200
        // give 300.
        double backendRemaining = levelBean.getLevel_need();
        remainingToNext = backendRemaining > 0D || charge >= nextAmount
            ? backendRemaining
            : nextAmount - charge;
        remainingToNext = Math.max(0D, remainingToNext);

        double rangeWidth = levelBean.getLevel_all();
        double rangeProgress = levelBean.getLevel_now();
        // Uses the backend's position within the current range when the range width is positive,
        // so 150 of 400 gives 0.375. Otherwise progress is computed from the two thresholds.
        if (rangeWidth > 0D) {
          progress = clamp01(rangeProgress / rangeWidth);
        } else {
          double currentAmount = levelBean.getNowLevel() != null
              ? Math.max(0D, levelBean.getNowLevel().getAmount())
              : thresholdFor(safeLevels, currentLevel);
          // With a current threshold of 100, a target of 500 and a charge of 200, this gives (200
          // - 100) / 400 = 0.25; a non-positive span gives 0.
          double spend = nextAmount - currentAmount;
          progress = spend > 0D ? clamp01((charge - currentAmount) / spend) : 0D;
        }
      } else if (localNextLevel != null) {
        if (hasText(localNextLevel.getTitle())) {
          nextLevelTitle = localNextLevel.getTitle().trim();
        } else {
          nextLevelTitle = "VIP" + nextLevelCode;
        }

        double nextAmount = parseAmount(localNextLevel);
        remainingToNext = Math.max(0D, nextAmount - charge);

        double currentAmount = thresholdFor(safeLevels, currentLevel);
        double spend = nextAmount - currentAmount;
        progress = spend > 0D ? clamp01((charge - currentAmount) / spend) : 0D;
      } else {
        nextLevelTitle = "VIP" + nextLevelCode;
        remainingToNext = 0D;
        progress = 0D;
      }

      return new ProgressSnapshot(
          currentLevel,
          currentTitle,
          charge,
          nextLevelCode,
          nextLevelTitle,
          remainingToNext,
          progress,
          false);
    }
  }
}
