package fr.nornetor.core.common.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;

import fr.nornetor.core.utils.Internet;

import java.io.InterruptedIOException;
import java.net.SocketException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit.RetrofitError;

/**
 * Failure of a web service call, classified by type, with a message that is never null or empty.
 */
public class ClientFailure {

    /**
     * Type de l'erreur.
     */
    private Type type;

    /**
     * Message associé à l'erreur.
     */
    private String message;

    /**
     * Echec de type inconnu et pour lequel aucune information n'est associée.
     */
    public static ClientFailure UNKNOWN = failureType(Type.UNKNOWN);

    /**
     * Constructeur privé.
     *
     * @param type    type d'erreur
     * @param message message associé à l'erreur, le nom du type s'il est vide
     */
    private ClientFailure(Type type, String message) {
        this.type = type;

        // An empty or null message is replaced by the type name, so UNKNOWN gets the message
        // "UNKNOWN".
        if (Strings.isNullOrEmpty(message)) {
            this.message = type.name();
        } else this.message = message;
    }

    /**
     * Indique si l'erreur est susceptible d'être retrayable.
     *
     * @return true si l'erreur est retrayable
     */
    public boolean isRetryable() {
        // Only these two types are retryable. The network causes mapped below to
        // SERVER_NOT_RESPONDING therefore become retryable.
        return type == Type.INTERNET_NOT_AVAILABLE || type == Type.SERVER_NOT_RESPONDING;
    }

    /**
     * Crée une erreur d'un type donné sans message associé.
     *
     * @param type type d'erreur souhaité
     * @return l'erreur créée
     */
    public static ClientFailure failureType(Type type) {
        return failureType(type, "");
    }

    /**
     * Crée une erreur d'un type donné associé à un message spécifique.
     *
     * @param type    type d'erreur souhaité
     * @param message message associé à l'erreur
     * @return l'erreur créée
     */
    public static ClientFailure failureType(Type type, String message) {
        return new ClientFailure(type, message);
    }

    /**
     * Crée une erreur associée à l'exécution d'une requête par Retrofit.
     *
     * @param context context
     * @param error   erreur de retofit
     * @return l'erreur
     */
    public static ClientFailure retrofit(Context context, RetrofitError error) {

        ClientFailure f;

        // Checks run in order. Connectivity is tested before the error kind, so any failure while
        // offline becomes INTERNET_NOT_AVAILABLE.
        if (error == null) {

            f = failureType(ClientFailure.Type.UNKNOWN, "RetrofitError is NULL");

        } else if (!Internet.isAvailable(context)) {

            f = failureType(ClientFailure.Type.INTERNET_NOT_AVAILABLE);

        } else {
            // Le message représente une erreur réseau ?
            if (error.getKind() == RetrofitError.Kind.NETWORK) {

                Logs.error(ClientFailure.class, "network error");

                // Timeouts, interrupted I/O and socket errors all mean the server did not answer
                // in time or at all.
                if (error.getCause() != null) {
                    if (error.getCause() instanceof ConnectTimeoutException) {
                        f = failureType(ClientFailure.Type.SERVER_NOT_RESPONDING,
                                "RetrofitError : " + error.getCause().getClass().getName());
                    } else if (error.getCause() instanceof InterruptedIOException) {
                        f = failureType(ClientFailure.Type.SERVER_NOT_RESPONDING,
                                "RetrofitError : " + error.getCause().getClass().getName());
                    } else if (error.getCause() instanceof SocketException) {
                        f = failureType(ClientFailure.Type.SERVER_NOT_RESPONDING,
                                "RetrofitError : " + error.getCause().getClass().getName());
                    } else {
                        f = failureType(ClientFailure.Type.UNKNOWN,
                                "RetrofitError : kind is NETWORK but cause is not recognized : " + error.getCause().getClass().getName());
                    }
                } else {
                    f = failureType(ClientFailure.Type.UNKNOWN, "RetrofitError : kind is NETWORK cause is NULL");
                }

            } else {

                // Non-network errors are classified by HTTP status. Only 400, 401, 403, 404, 409
                // and 500 have their own type.
                if (error.getResponse() == null) {
                    f = failureType(ClientFailure.Type.UNKNOWN, "RetrofitError : response is NULL");
                } else if (error.getResponse().getStatus() == 400) {
                    f = failureType(ClientFailure.Type.BAD_REQUEST);
                } else if (error.getResponse().getStatus() == 403) {
                    f = failureType(ClientFailure.Type.FORBIDDEN);
                } else if (error.getResponse().getStatus() == 404) {
                    f = failureType(ClientFailure.Type.NOT_FOUND);
                } else if (error.getResponse().getStatus() == 409) {
                    f = failureType(ClientFailure.Type.CONFLICT);
                } else if (error.getResponse().getStatus() == 401) {
                    f = failureType(ClientFailure.Type.UNAUTHORIZED);
                } else if (error.getResponse().getStatus() == 500) {
                    f = failureType(ClientFailure.Type.INTERNAL_SERVER_ERROR);
                } else {
                    String status = "Status unknown";
                    if (error.getResponse() != null) {
                        status = "" + error.getResponse().getStatus();
                    }
                    // For example, a 502 gives "Unknown RetrofitError : 502" followed directly by
                    // Retrofit's message, with no separator.
                    f = failureType(ClientFailure.Type.UNKNOWN, "Unknown RetrofitError : " + status + error.getMessage());
                }

            }
        }

        return f;
    }

    /**
     * Retourne le message associé à l'erreur.
     *
     * @return le message associé à l'erreur
     */
    public String getMessage() {
        return message;
    }

    /**
     * Retourne le type de l'erreur.
     *
     * @return le type de l'erreur
     */
    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        // Only the type is shown here. Use getMessage() for the details.
        return "type: " + type;
    }

    public enum Type {
        UNAUTHORIZED,
        BAD_REQUEST,
        CONFLICT,
        INTERNET_NOT_AVAILABLE,
        INTERNAL_SERVER_ERROR,
        FORBIDDEN,
        NOT_FOUND,
        SERVER_NOT_RESPONDING,
        UNKNOWN
    }
}
