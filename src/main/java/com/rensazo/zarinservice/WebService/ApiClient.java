package com.rensazo.zarinservice.WebService;

import com.rensazo.zarinservice.G;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client on G.ip(), read at each call, so a changed G.str takes effect at once.
 */
public class ApiClient {

    public static Retrofit getClient() {
        // Retrofit rejects a base URL that does not end in "/". A new client is built on every
        // call.
        return new Retrofit.Builder()
                .baseUrl(G.ip())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
