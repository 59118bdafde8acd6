package jp.tortetor.app.mvp.model.entity;

import java.util.List;

/**
 * Reward menu from drama/reward-menu: the price entries and the rule link.
 */
public class RewardPriceModel {
    private List<RewardPrice> price;
    private RewardRule rule;

    public List<RewardPrice> getPrice() {
        return price;
    }

    public RewardRule getRule() {
        return rule;
    }

    /**
     * One menu entry. A price of 0 stands for a custom amount.
     */
    public static class RewardPrice {
        private int id;
        private int price;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * Title is HTML; url is a deep link or web address.
     */
    public static class RewardRule {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
