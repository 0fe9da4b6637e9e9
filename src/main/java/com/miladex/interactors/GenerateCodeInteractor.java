/*
 * Contract for requesting code generation; the callback type carries a GenerateCodeResponse
 * wrapping a Code rather than the usual ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.Code;
import com.miladex.entities.GenerateCodeResponse;
import com.miladex.interactors.requests.GenerateCodeRequest;

public interface GenerateCodeInteractor {
    void execute(GenerateCodeRequest code, CallBack<GenerateCodeResponse<Code>> callBack);
}
