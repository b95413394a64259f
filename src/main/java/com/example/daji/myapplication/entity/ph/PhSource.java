/*
 * Groups three lists, of CarSource, ExpertLine and TruckSource entries, behind accessors that keep
 * the m prefix in their names. Unlike CarSource and ExpertLine, this holder is not Serializable.
 */
package com.example.daji.myapplication.entity.ph;

import java.util.List;

public class PhSource {
    private List<CarSource> mCarSources;
    private List<ExpertLine> mExpertLine;
    private List<TruckSource> mTruckSource;

    public List<CarSource> getmCarSources() {
        return mCarSources;
    }

    public void setmCarSources(List<CarSource> mCarSources) {
        this.mCarSources = mCarSources;
    }

    public List<ExpertLine> getmExpertLine() {
        return mExpertLine;
    }

    public void setmExpertLine(List<ExpertLine> mExpertLine) {
        this.mExpertLine = mExpertLine;
    }

    public List<TruckSource> getmTruckSource() {
        return mTruckSource;
    }

    public void setmTruckSource(List<TruckSource> mTruckSource) {
        this.mTruckSource = mTruckSource;
    }

    @Override
    public String toString() {
        // Each list renders through its own toString, which for standard lists joins the elements'
        // toString results inside brackets; an unset list prints as null.
        return "PhSource{" +
                "mCarSources=" + mCarSources +
                ", mExpertLine=" + mExpertLine +
                ", mTruckSource=" + mTruckSource +
                '}';
    }
}
