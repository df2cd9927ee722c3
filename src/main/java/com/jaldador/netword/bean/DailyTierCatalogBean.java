/*
 * Describes a daily tier catalog: overall fields such as a VIP level, a give rate and a reset
 * time, plus a list of TierItem, each of which holds its own list of StepItem. None of the types
 * has setters, so values can only be filled by reflection, such as deserialization, or from inside
 * the class. All three types are Serializable, so a catalog can be passed on as a Serializable
 * object. Primitive fields read 0 or false when absent.
 */
package com.jaldador.netword.bean;

import java.io.Serializable;
import java.util.List;

public class DailyTierCatalogBean implements Serializable {
    private double give_rate;
    private boolean has_available;
    private String reset_at;
    /**
     * Null when never filled, so callers must check it before looping.
     */
    private List<TierItem> tiers;
    private int vip_level;

    public int getVip_level() {
        return this.vip_level;
    }

    public double getGive_rate() {
        return this.give_rate;
    }

    public boolean isHas_available() {
        return this.has_available;
    }

    public String getReset_at() {
        return this.reset_at;
    }

    public List<TierItem> getTiers() {
        return this.tiers;
    }

    public static class TierItem implements Serializable {
        private int daily_limit;
        private List<Integer> daily_steps;
        private int gift_pkcard_id;
        private int gift_pkcard_num;
        private String gift_pkcard_title;
        private int id;
        private String image;
        /**
         * The next_* amounts are longs, so large coin totals do not overflow int.
         */
        private long next_coins;
        /**
         * Boxed, unlike the other numbers, so it can be null when no next step exists.
         */
        private Integer next_step;
        private long next_total_coins;
        private long next_vip_bonus;
        private String price;
        private boolean sold_out;
        private List<StepItem> steps;
        private String tier_tag;
        private String title;
        private int today_purchased;

        public int getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTier_tag() {
            return this.tier_tag;
        }

        public String getPrice() {
            return this.price;
        }

        public String getImage() {
            return this.image;
        }

        public List<Integer> getDaily_steps() {
            return this.daily_steps;
        }

        public List<StepItem> getSteps() {
            return this.steps;
        }

        public int getToday_purchased() {
            return this.today_purchased;
        }

        public int getDaily_limit() {
            return this.daily_limit;
        }

        public boolean isSold_out() {
            return this.sold_out;
        }

        /**
         * Can return null; unboxing it straight into an int would throw NullPointerException.
         */
        public Integer getNext_step() {
            return this.next_step;
        }

        public long getNext_coins() {
            return this.next_coins;
        }

        public long getNext_vip_bonus() {
            return this.next_vip_bonus;
        }

        public long getNext_total_coins() {
            return this.next_total_coins;
        }

        public int getGift_pkcard_id() {
            return this.gift_pkcard_id;
        }

        public int getGift_pkcard_num() {
            return this.gift_pkcard_num;
        }

        public String getGift_pkcard_title() {
            return this.gift_pkcard_title;
        }
    }

    /**
     * One step within a tier; done and is_next mark its state, and the long fields hold its coin
     * amounts.
     */
    public static class StepItem implements Serializable {
        private long coins;
        private boolean done;
        private boolean is_next;
        private String label;
        private int ratio;
        private int step;
        private long total_coins;
        private long vip_bonus;

        public int getStep() {
            return this.step;
        }

        public String getLabel() {
            return this.label;
        }

        public long getCoins() {
            return this.coins;
        }

        public long getVip_bonus() {
            return this.vip_bonus;
        }

        public long getTotal_coins() {
            return this.total_coins;
        }

        public int getRatio() {
            return this.ratio;
        }

        public boolean isDone() {
            return this.done;
        }

        public boolean isIs_next() {
            return this.is_next;
        }
    }
}
