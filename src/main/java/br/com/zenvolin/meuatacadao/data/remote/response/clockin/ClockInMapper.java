package br.com.zenvolin.meuatacadao.data.remote.response.clockin;

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.JustificationDetailsDto;

public final class ClockInMapper {
    
    /**
     * Maps the response to its DTO; missing values fall back to 0 or an empty string.
     */
    public static final JustificationDetailsDto mapToClockIn(JustificationDetailsResponse clockInResponse) {
        // A null response is allowed: every field then takes its fallback, giving a DTO of zeros
        // and empty strings.
        Integer id = clockInResponse != null ? clockInResponse.getId() : null;
        String description = clockInResponse != null ? clockInResponse.getDescription() : null;
        Integer typeId = clockInResponse != null ? clockInResponse.getTypeId() : null;
        Integer statusId = clockInResponse != null ? clockInResponse.getStatusId() : null;
        Integer reasonId = clockInResponse != null ? clockInResponse.getReasonId() : null;
        String date = clockInResponse != null ? clockInResponse.getDate() : null;
        // Example: a response with id 7, typeId 3 and no date maps to id 7, typeId 3 and date "".
        return new JustificationDetailsDto(
                id != null ? id : 0,
                description != null ? description : "",
                typeId != null ? typeId : 0,
                statusId != null ? statusId : 0,
                reasonId != null ? reasonId : 0,
                date != null ? date : "");
    }
}
