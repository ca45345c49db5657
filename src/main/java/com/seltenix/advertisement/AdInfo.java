/*
 * Holds per-platform counters for weighted rotation. A caller must refresh both shares with the
 * current totals before sorting, because compareTo reads only the cached shares and not the raw
 * weight or count.
 */
package com.seltenix.advertisement;

/**
 * One platform's entry in a weighted ad list: its weight and how often it was shown. Before each
 * sort, countValue and countComparValue give the entry its share of all weight and of all shows;
 * the entry whose share of shows lags its share of weight the most sorts first, so shows follow
 * the weights.
 */
public class AdInfo implements Comparable<AdInfo> {
    private final String name;
    private int weight;
    private int showCount = 0;
    /**
     * Cached by countValue and countComparValue; both stay 0 until those are called.
     */
    private double weightShare = 0;
    private double showShare = 0;

    public AdInfo(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void clearWeight() {
        weight = 0;
    }

    /** An entry with no weight of its own stands for the default weight. */
    public boolean isUseDefaultWeight() {
        // Zero and negative weights both count as default.
        return weight <= 0;
    }

    public int getShowCount() {
        return showCount;
    }

    public void addShowCount() {
        showCount++;
    }

    public void countValue(double allWeight) {
        // A total of zero or less gives a share of 0 instead of dividing by zero.
        weightShare = allWeight > 0 ? weight / allWeight : 0;
    }

    public void countComparValue(double allShowCount) {
        showShare = allShowCount > 0 ? showCount / allShowCount : 0;
    }

    @Override
    public int compareTo(AdInfo other) {
        // Arguments are reversed, so larger lag sorts first: weights 10 and 30 give shares 0.25
        // and 0.75, and one show each gives 0.5 and 0.5; lags are -0.25 and 0.25, so the second
        // entry comes first.
        return Double.compare(other.weightShare - other.showShare, weightShare - showShare);
    }
}
