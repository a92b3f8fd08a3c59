package standin.pos;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import au.com.jaltavo.xmlintegration.payattable.PaTUser;

/**
 * Reads the pay-at-table request bodies (the au.com.jaltavo...payattable types) with a plain
 * Jackson ObjectMapper set as the app's JacksonHelper is, so the names are the app's own.
 */
@Consumes(MediaType.APPLICATION_JSON)
public class PlainJsonReader implements MessageBodyReader<Object> {
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Override
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		return type.getPackage() == PaTUser.class.getPackage();
	}

	@Override
	public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
		try {
			return mapper.readValue(entityStream, type);
		} catch (JsonProcessingException e) {
			throw new BadRequestException(e.getOriginalMessage());
		}
	}
}
