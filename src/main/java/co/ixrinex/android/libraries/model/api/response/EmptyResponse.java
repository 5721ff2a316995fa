/*
 * Response type for requests where only the success or failure of the call matters.
 */
package co.ixrinex.android.libraries.model.api.response;

public class EmptyResponse {

    public EmptyResponse(){}

}
