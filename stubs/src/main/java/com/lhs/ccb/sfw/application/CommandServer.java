package com.lhs.ccb.sfw.application;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lhs.ccb.common.soi.SVLObject;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.domain.TransactionContext;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Stand-in for the framework's command server, the host of the services. Loads the framework
 * context and the Security Server's wiring, logs the user in, then reads one command a line from
 * standard input, "COMMAND VERSION [JSON arguments]", runs it as that user in its own transaction
 * and prints one line: the result as JSON, OK, or ERROR with the code and its arguments.
 */
public class CommandServer
{
	private final ObjectMapper _json = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
			.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

	private final Map<String, Object[]> _commands = new HashMap<String, Object[]>();

	private final ConfigurableApplicationContext _context;

	public CommandServer(String... pConfigLocations)
	{
		_context = new ClassPathXmlApplicationContext(pConfigLocations);
		for (String name : _context.getBeanDefinitionNames())
		{
			Object bean = _context.getBean(name);
			for (Method method : bean.getClass().getMethods())
			{
				SOICommand command = AnnotationUtils.findAnnotation(method, SOICommand.class);
				if (command != null)
				{
					for (String version : command.version().split(","))
					{
						_commands.put(command.name() + " " + version.trim(), new Object[] { bean, method });
					}
				}
			}
		}
	}

	public static void main(String[] pArgs) throws Exception
	{
		if (pArgs.length != 2)
		{
			System.err.println("Usage: CommandServer USER PASSWORD");
			System.exit(2);
		}
		CommandServer server = new CommandServer("framework-context.xml", "securityServer-context.xml");
		try
		{
			server.login(pArgs[0], pArgs[1]);
		}
		catch (AuthenticationException e)
		{
			System.err.println("Login of " + pArgs[0] + " failed: " + e.getMessage());
			System.exit(1);
		}
		System.out.println("Logged in as " + pArgs[0] + ". Type COMMAND VERSION [JSON arguments], one a line.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			if (!line.isBlank())
			{
				System.out.println(server.execute(line.trim()));
			}
		}
		server._context.close();
	}

	public ConfigurableApplicationContext getContext()
	{
		return _context;
	}

	public void login(String pUser, String pPassword)
	{
		AuthenticationManager manager = _context.getBean("authenticationManager", AuthenticationManager.class);
		SecurityContextHolder.getContext().setAuthentication(manager.authenticate(new UsernamePasswordAuthenticationToken(pUser, pPassword)));
	}

	/** Runs one command line and returns the line to print. */
	public String execute(String pLine)
	{
		String[] parts = pLine.split("\\s+", 3);
		ServiceContext.begin();
		TransactionContext transaction = TransactionContext.begin();
		try
		{
			String result = run(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? _json.readTree(parts[2]) : null);
			transaction.commit();
			return result;
		}
		catch (Throwable e)
		{
			if (isActive(transaction))
			{
				transaction.rollback();
			}
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			if (cause instanceof ComponentException)
			{
				ComponentException error = (ComponentException) cause;
				return "ERROR " + error.getErrorCode() + " " + Arrays.toString(error.getArguments());
			}
			return ("ERROR " + cause.getClass().getName() + " " + cause.getMessage()).replaceAll("\\s*\\R\\s*", " ");
		}
	}

	private String run(String pCommand, String pVersion, JsonNode pArguments) throws Exception
	{
		DomainServiceAdapter adapter = ImplementationRegistry.getImplementation(pCommand, pVersion);
		if (adapter != null)
		{
			JsonNode input = pArguments != null && pArguments.isArray() ? pArguments.get(0) : pArguments;
			adapter.execute(ServiceContext.getCurrent(), pCommand, pVersion, new SVLObject(input == null ? new HashMap<String, Object>() : _json.convertValue(input, Map.class)), null);
			return "OK";
		}
		Object[] target = _commands.get(pCommand + " " + pVersion);
		if (target == null)
		{
			throw new ComponentException("Unknown command " + pCommand + " " + pVersion);
		}
		Method method = (Method) target[1];
		Object[] arguments = new Object[method.getParameterCount()];
		for (int i = 0; i < arguments.length; i++)
		{
			JsonNode argument = pArguments != null ? pArguments.get(i) : null;
			if (argument != null && !argument.isNull())
			{
				arguments[i] = _json.convertValue(argument, _json.getTypeFactory().constructType(method.getGenericParameterTypes()[i]));
			}
			validate(arguments[i]);
		}
		Object result = method.invoke(target[0], arguments);
		if (method.getReturnType() == void.class)
		{
			return "OK";
		}
		return _json.writeValueAsString(result instanceof byte[] ? new String((byte[]) result) : result);
	}

	/** DTOs given as arguments, also in a list, are validated before the command runs. */
	private static void validate(Object pArgument)
	{
		if (pArgument instanceof ValidateableDTO)
		{
			fillLists(pArgument);
			((ValidateableDTO) pArgument).validate();
		}
		else if (pArgument instanceof Iterable)
		{
			for (Object element : (Iterable<?>) pArgument)
			{
				validate(element);
			}
		}
	}

	/** A list attribute the caller left out arrives as an empty list, also in nested DTOs. */
	private static void fillLists(Object pDTO)
	{
		BeanWrapper dto = new BeanWrapperImpl(pDTO);
		for (PropertyDescriptor property : dto.getPropertyDescriptors())
		{
			Object value = dto.getPropertyValue(property.getName());
			if (value == null && property.getPropertyType() == List.class && property.getWriteMethod() != null)
			{
				dto.setPropertyValue(property.getName(), new ArrayList<Object>());
			}
			for (Object element : value instanceof List ? (List<?>) value : Arrays.asList(value))
			{
				if (element instanceof ValidateableDTO)
				{
					fillLists(element);
				}
			}
		}
	}

	private static boolean isActive(TransactionContext pTransaction)
	{
		try
		{
			return TransactionContext.getCurrent() == pTransaction;
		}
		catch (IllegalStateException e)
		{
			return false;
		}
	}
}
