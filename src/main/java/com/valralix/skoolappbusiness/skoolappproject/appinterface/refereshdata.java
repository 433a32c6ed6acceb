package com.valralix.skoolappbusiness.skoolappproject.appinterface;

/**
 * Implemented by the screen shown in a home screen, which calls it from its refresh and sort
 * controls.
 */
public interface refereshdata {

    void refereshschooldata();

    void SortBy(String sortby);

    void favdata();

    /**
     * The client home's refresh: reloads everything the screen shows.
     */
    default void refereshalldata() {
        refereshschooldata();
    }
}
