package fr.nornetor.core.common.webservices;

/**
 * Receives the outcome of a client call: the converted result on success, a ClientFailure
 * otherwise.
 */
public interface NornetorCallback<T> {

    void onSuccess(T payload);

    void onFailure(ClientFailure failure);
}
