package br.com.zenvolin.meuatacadao.data.remote.response.clockin;

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.JustificationDetailsDto;

public final class ClockInMapper {
    
    /**
     * Maps the response to its DTO; missing values fall back to 0 or an empty string.
     */
    public static final JustificationDetailsDto mapToJustificationDetails(JustificationDetailsResponse clockInResponse) {
        // A null response is allowed: every field then takes its fallback, giving a DTO of zeros
        // and empty strings.
        Integer id = clockInResponse != null ? clockInResponse.getId() : null;
        String justification = clockInResponse != null ? clockInResponse.getJustification() : null;
        Integer pontoId = clockInResponse != null ? clockInResponse.getPontoId() : null;
        Integer justificationStatusId = clockInResponse != null ? clockInResponse.getJustificationStatusId() : null;
        Integer processingStatusId = clockInResponse != null ? clockInResponse.getProcessingStatusId() : null;
        String attachmentUrl = clockInResponse != null ? clockInResponse.getAttachmentUrl() : null;
        // Example: a response with id 7, pontoId 3 and no urlAnexo maps to id 7, clockInRegistrationId 3 and attachmentUrl "".
        return new JustificationDetailsDto(
                id != null ? id : 0,
                justification != null ? justification : "",
                pontoId != null ? pontoId : 0,
                justificationStatusId != null ? justificationStatusId : 0,
                processingStatusId != null ? processingStatusId : 0,
                attachmentUrl != null ? attachmentUrl : "");
    }
}
