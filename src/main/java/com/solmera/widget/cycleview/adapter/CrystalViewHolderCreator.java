/*
 * Factory the cycle view's adapter calls once for every page view it makes; the adapter casts the
 * result to Holder.
 */
package com.solmera.widget.cycleview.adapter;

/**
 * Supplies a new {@link com.solmera.widget.cycleview.holder.Holder} for each page view of a
 * {@link com.solmera.widget.cycleview.CrystalCycleView}.
 *
 * @param <Holder> the holder type; the object returned must implement
 *                 {@link com.solmera.widget.cycleview.holder.Holder}
 */
public interface CrystalViewHolderCreator<Holder> {

    Holder createHolder();
}
