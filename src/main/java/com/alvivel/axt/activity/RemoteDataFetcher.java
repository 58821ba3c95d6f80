package com.alvivel.axt.activity;

/**
 * Gives the request that loads a screen's remote data: a forced fetch, or a fetch that follows a
 * pushed message.
 */
public interface RemoteDataFetcher {

    Runnable forceFetchRemoteData();

    Runnable fetchRemoteDataByPushedMessage();
}
