/*
 * Empty Gson target: any JSON object maps to an instance carrying no data.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote.response;

public final class OpcaoResponse {
}
